// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.virtualview.loader;

/** Ids of a template's attribute names: a name's id is its hash code. */
public class StringLoader {

    public int getStringId(String name, boolean add) {
        return name == null ? 0 : name.hashCode();
    }
}
