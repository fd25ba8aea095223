/*
 * Maps the width strings "narrow", "medium" and "wide" to the codes 1, 2 and 3, with one shared
 * instance per value that can be found by string or by int.
 */
package drawing.shape.props;

import org.apache.xmlbeans.StringEnumAbstractBase;

// Width values (narrow, medium, wide)
public final class TextWidthEnum extends StringEnumAbstractBase {
    static final int INT_NARROW = 1;
    static final int INT_WIDE = 3;
    static final int INT_MEDIUM = 2;
    private static final long serialVersionUID = 1L;
    /**
     * Each entry is built with its named code, so fromInt(3) returns "wide" even though INT_WIDE
     * is declared before INT_MEDIUM.
     */
    public static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(new TextWidthEnum[]{new TextWidthEnum("narrow", INT_NARROW), new TextWidthEnum("medium", INT_MEDIUM), new TextWidthEnum("wide", INT_WIDE)});

    private TextWidthEnum(String s, int i) {
        super(s, i);
    }

    public static TextWidthEnum fromString(String s) {
        return (TextWidthEnum)TABLE.forString(s);
    }

    public static TextWidthEnum fromInt(int i) {
        return (TextWidthEnum)TABLE.forInt(i);
    }

    // Resolves to the shared table instance after deserialization
    private Object readResolve() {
        // Keeps deserialized widths identical to the table's instances, so == comparisons still
        // hold.
        return fromInt(this.intValue());
    }
}
