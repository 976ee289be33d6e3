/*
 * A subtype of ClassNamesProvider that declares no members of its own.
 */
package com.mivorio.dev687157.app750126;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
