/*
 * Maps the line cap strings "flat", "square" and "round" to the codes 1, 2 and 3, with one shared
 * instance per value for lookup by string or by int.
 */
package drawing.shape.props;

import org.apache.xmlbeans.StringEnumAbstractBase;

// Line end cap values (flat, square, round)
public final class CapStyleEnum extends StringEnumAbstractBase {
    static final int INT_FLAT = 1;
    static final int INT_ROUND = 3;
    static final int INT_SQUARE = 2;
    private static final long serialVersionUID = 1L;
    /**
     * The codes are declared out of order, but each entry is built by name, so fromInt(2) still
     * yields "square".
     */
    public static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(new CapStyleEnum[]{new CapStyleEnum("flat", INT_FLAT), new CapStyleEnum("square", INT_SQUARE), new CapStyleEnum("round", INT_ROUND)});

    private CapStyleEnum(String s, int i) {
        super(s, i);
    }

    public static CapStyleEnum fromString(String s) {
        return (CapStyleEnum)TABLE.forString(s);
    }

    public static CapStyleEnum fromInt(int i) {
        return (CapStyleEnum)TABLE.forInt(i);
    }

    // Resolves to the shared table instance after deserialization
    private Object readResolve() {
        // Keeps identity checks against the table's instances valid for deserialized values.
        return fromInt(this.intValue());
    }
}
