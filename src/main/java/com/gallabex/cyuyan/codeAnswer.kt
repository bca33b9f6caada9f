/*
 * Declares the class codeAnswer, which has no members or behaviour.
 */
package com.gallabex.cyuyan

class codeAnswer
