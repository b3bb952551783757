/*
 * Empty class that declares no fields or methods.
 */
package com.yc.sleep.http;

public class Url {
}
