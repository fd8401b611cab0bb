/*
 * Empty class LinkComponent in package com.link: it declares no fields or methods.
 */
package com.link;

public class LinkComponent {
}
