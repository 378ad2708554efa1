/*
 * Empty type with no fields or methods.
 */
package com.melrivia.qiaole.baseui;

public class QiNiuPlayEvent {
}
