/*
 * Declares a public class with no fields or methods.
 */
package com.evnotra.zwini.utils;

public class ConstantUrls {
}
