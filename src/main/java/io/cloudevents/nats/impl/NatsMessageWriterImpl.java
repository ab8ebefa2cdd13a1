/*
 * Builds a NATS message by acting as its own CloudEvent writer: create sets the spec version
 * header, attributes become headers, and end or setEvent sets the body and returns this message.
 */
package io.cloudevents.nats.impl;

import io.cloudevents.CloudEventData;
import io.cloudevents.SpecVersion;
import io.cloudevents.core.format.EventFormat;
import io.cloudevents.core.message.MessageWriter;
import io.cloudevents.rw.CloudEventWriter;
import io.nats.client.Message;
import io.nats.client.impl.Headers;
import io.nats.client.impl.NatsMessage;

public class NatsMessageWriterImpl extends NatsMessage implements MessageWriter<CloudEventWriter<Message>, Message>, CloudEventWriter<Message> {
	public NatsMessageWriterImpl(String subject) {
		this.subject = subject;
		headers = new Headers();
	}

	@Override
	public NatsMessageWriterImpl create(SpecVersion version) {
		headers.put(NatsHeaders.SPEC_VERSION, version.toString());
		return this;
	}

	@Override
	public NatsMessageWriterImpl withContextAttribute(String name, String value) {
		// datacontenttype maps to content-type; every other attribute gets a ce- prefix, so id
		// becomes ce-id.
		headers.put(name.equals("datacontenttype") ? "content-type" : "ce-" + name, value);
		return this;
	}

	@Override
	public Message end(CloudEventData data) {
		this.data = data.toBytes();
		return this;
	}

	@Override
	public Message end() {
		return this;
	}

	@Override
	public Message setEvent(EventFormat format, byte[] value) {
		// In structured mode the whole serialized event is the body, typed by the format's content
		// type.
		headers.put("content-type", format.serializedContentType());
		this.data = value;
		return this;
	}
}
