/*
 * Holds the NATS header name that carries the CloudEvents spec version.
 */
package io.cloudevents.nats.impl;

public class NatsHeaders {
	public static final String SPEC_VERSION = "ce-specversion";
}
