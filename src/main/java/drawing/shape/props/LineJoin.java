/*
 * Holds the stroke join strings "round", "bevel" and "miter" as an XMLBeans string type with the
 * codes 1, 2 and 3. Constants on the interface come from the nested table through fromString, so
 * each join style exists as one shared instance. Code that reads a value with getEnumValue can
 * compare it with ROUND, BEVEL or MITER by identity.
 */
package drawing.shape.props;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;

// Stroke join style values (round, bevel, miter)
public interface LineJoin extends XmlString {
    int INT_ROUND_JOIN = 1;
    int INT_BEVEL_JOIN = 2;
    int INT_MITER_JOIN = 3;
    /**
     * This factory has to come before SCHEMA_TYPE, since interface fields initialize in
     * declaration order.
     */
    SimpleTypeFactory<LineJoin> TYPE_FACTORY = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "ststrokejoinstyle3c13type");
    SchemaType SCHEMA_TYPE = TYPE_FACTORY.getType();
    LineJoinEnum ROUND = LineJoinEnum.fromString("round");
    LineJoinEnum BEVEL = LineJoinEnum.fromString("bevel");
    LineJoinEnum MITER = LineJoinEnum.fromString("miter");
    StringEnumAbstractBase getEnumValue();
    void setEnumValue(StringEnumAbstractBase value);

    final class LineJoinEnum extends StringEnumAbstractBase {
        static final int INT_ROUND_JOIN = 1;
        /**
         * The nested codes match the outer ones: miter is 3 in both places.
         */
        static final int INT_MITER_JOIN = 3;
        static final int INT_BEVEL_JOIN = 2;
        private static final long serialVersionUID = 1L;
        /**
         * The order of entries does not set the codes; each is given by name, so fromInt(3)
         * returns "miter".
         */
        public static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(new LineJoinEnum[]{new LineJoinEnum("round", INT_ROUND_JOIN), new LineJoinEnum("bevel", INT_BEVEL_JOIN), new LineJoinEnum("miter", INT_MITER_JOIN)});

        private LineJoinEnum(String s, int i) {
            super(s, i);
        }

        public static LineJoinEnum fromString(String s) {
            return (LineJoinEnum)TABLE.forString(s);
        }

        public static LineJoinEnum fromInt(int i) {
            return (LineJoinEnum)TABLE.forInt(i);
        }

        // Resolves to the shared table instance after deserialization
        private Object readResolve() {
            // Deserialization would otherwise create a second "miter" object that fails an
            // identity check against MITER.
            return fromInt(this.intValue());
        }
    }
}
