/*
 * Subclass of ProgramDispose4Get with no members of its own, giving the inherited behaviour a type
 * in this package.
 */
package com.cysavo.app.content.agent3000MX.content;

import com.cysavo.content.device.content.ProgramDispose4Get;

public class ProgramHandle4Get extends ProgramDispose4Get {
}
