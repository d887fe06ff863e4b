/*
 * Empty class with no fields or methods; it holds no JSON data.
 */
package com.daldetec.rdp4j.query.action;

public class JSONArray {

}
