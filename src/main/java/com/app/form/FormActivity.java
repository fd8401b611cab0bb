/*
 * Empty class FormActivity in package com.app.form: it declares no fields or methods.
 */
package com.app.form;

public class FormActivity {
}
