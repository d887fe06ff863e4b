/*
 * Declares an empty interface with no methods or constants.
 */
package com.daldetec.rdp4j.query.model;

public interface IPagableQuery {
}
