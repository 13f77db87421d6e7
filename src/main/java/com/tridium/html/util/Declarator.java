package com.tridium.html.util;

/**
 * One CSS declaration: an upper-case property name and its value.
 */
class Declarator
{
  /**
   * The attribute is matched exactly against HtmlTag keys, so its case must agree.
   */
  Declarator(String attribute, String value)
  {
    this.attribute = attribute;
    this.value = value;
  }

  final String attribute;
  final String value;
}
