// Stands in for Aztec's ITextFormat (org.wordpress.aztec): a kind of formatting the toolbar applies.
package org.wordpress.aztec;

public interface ITextFormat {
}
