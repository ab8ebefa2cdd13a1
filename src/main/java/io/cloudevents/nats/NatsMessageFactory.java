/*
 * Builds CloudEvents readers from NATS messages and writers that produce NATS messages; reading
 * hands header lookups as lambdas to the core structured-or-binary parser, and writing passes an
 * optional subject to the writer implementation.
 */
package io.cloudevents.nats;

import io.cloudevents.core.message.MessageReader;
import io.cloudevents.core.message.MessageWriter;
import io.cloudevents.core.message.impl.GenericStructuredMessageReader;
import io.cloudevents.core.message.impl.MessageUtils;
import io.cloudevents.nats.impl.NatsHeaders;
import io.cloudevents.nats.impl.NatsMessageReaderImpl;
import io.cloudevents.nats.impl.NatsMessageWriterImpl;
import io.cloudevents.rw.CloudEventRWException;
import io.cloudevents.rw.CloudEventWriter;
import io.nats.client.Message;
import io.nats.client.impl.Headers;

import javax.annotation.Nullable;

public class NatsMessageFactory {
	private NatsMessageFactory() {
		// no-op
	}

	public static MessageReader createReader(Message message) throws CloudEventRWException {
		return createReader(message.getHeaders(), message.getData());
	}

	public static MessageReader createReader(Headers headers, byte[] payload) throws CloudEventRWException {
		// The content-type header is offered first so a structured event format can be tried on
		// the whole payload; the spec-version header then selects binary mode, where attributes
		// come from headers.
		return MessageUtils.parseStructuredOrBinaryMessage(
				() -> headers.getFirst("content-type"),
				format -> new GenericStructuredMessageReader(format, payload),
				() -> headers.getFirst(NatsHeaders.SPEC_VERSION),
				sv -> new NatsMessageReaderImpl(sv, headers, payload)
		);
	}

	public static MessageWriter<CloudEventWriter<Message>, Message> createWriter() {
		return createWriter(null);
	}

	/**
	 * The no-argument overload passes null here.
	 */
	public static MessageWriter<CloudEventWriter<Message>, Message> createWriter(@Nullable String subject) {
		return new NatsMessageWriterImpl(subject);
	}
}
