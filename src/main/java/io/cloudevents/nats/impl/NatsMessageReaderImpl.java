/*
 * Reads a binary-mode CloudEvent from NATS headers and payload; the base reader walks the headers,
 * mapping content-type and ce-prefixed keys to event attributes.
 */
package io.cloudevents.nats.impl;

import io.cloudevents.SpecVersion;
import io.cloudevents.core.data.BytesCloudEventData;
import io.cloudevents.core.message.impl.BaseGenericBinaryMessageReaderImpl;
import io.nats.client.impl.Headers;

import java.util.function.BiConsumer;

public class NatsMessageReaderImpl extends BaseGenericBinaryMessageReaderImpl<String, String> {
	private final Headers headers;

	public NatsMessageReaderImpl(SpecVersion version, Headers headers, byte[] payload) {
		// An empty payload yields no event data rather than zero-length data.
		super(version, payload.length > 0 ? BytesCloudEventData.wrap(payload) : null);
		this.headers = headers;
	}

	@Override
	protected boolean isContentTypeHeader(String key) {
		return key.equals("content-type");
	}

	@Override
	protected boolean isCloudEventsHeader(String key) {
		return key.startsWith("ce-");
	}

	@Override
	protected String toCloudEventsKey(String key) {
		// Drops the three-character ce- prefix, so ce-source becomes source.
		return key.substring(3);
	}

	@Override
	protected void forEachHeader(BiConsumer<String, String> fn) {
		// Only the first value of a multi-valued header is passed on.
		headers.forEach((key, values) -> fn.accept(key, values.get(0)));
	}

	@Override
	protected String toCloudEventsValue(String value) {
		return value;
	}
}
