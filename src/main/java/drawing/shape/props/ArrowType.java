/*
 * Gives the stroke arrow-type strings "none", "block", "classic", "oval", "diamond" and "open"
 * typed XMLBeans wrappers, each paired with a fixed int code. The outer interface holds the schema
 * type, the int codes and ready-made constants. The nested class keeps one table that maps each
 * string and each int to a single shared instance. Callers read or write a value through
 * getEnumValue and setEnumValue, then compare it with the constants by identity or switch on its
 * intValue().
 */
package drawing.shape.props;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;

// Stroke arrow type values
public interface ArrowType extends XmlString {
    /**
     * These codes repeat the nested class's codes with equal values, for example 3 for classic in
     * both, so a switch over intValue() can use either set.
     */
    int INT_CLASSIC_ARROW = 3;
    int INT_OPEN_ARROW = 6;
    int INT_BLOCK_ARROW = 2;
    int INT_NONE_ARROW = 1;
    int INT_OVAL_ARROW = 4;
    int INT_DIAMOND_ARROW = 5;
    /**
     * This must stay above SCHEMA_TYPE because interface fields initialize in textual order, and
     * getType() needs the factory to exist.
     */
    SimpleTypeFactory<ArrowType> TYPE_FACTORY = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "ststrokearrowtype7b4ftype");
    SchemaType SCHEMA_TYPE = TYPE_FACTORY.getType();
    ArrowType.ArrowTypeEnum NONE = ArrowType.ArrowTypeEnum.fromString("none");
    ArrowType.ArrowTypeEnum BLOCK = ArrowType.ArrowTypeEnum.fromString("block");
    ArrowType.ArrowTypeEnum CLASSIC = ArrowType.ArrowTypeEnum.fromString("classic");
    ArrowType.ArrowTypeEnum OVAL = ArrowType.ArrowTypeEnum.fromString("oval");
    ArrowType.ArrowTypeEnum DIAMOND = ArrowType.ArrowTypeEnum.fromString("diamond");
    ArrowType.ArrowTypeEnum OPEN = ArrowType.ArrowTypeEnum.fromString("open");
    StringEnumAbstractBase getEnumValue();
    void setEnumValue(StringEnumAbstractBase value);

    final class ArrowTypeEnum extends StringEnumAbstractBase {
        static final int INT_NONE_ARROW = 1;
        static final int INT_OVAL_ARROW = 4;
        static final int INT_DIAMOND_ARROW = 5;
        static final int INT_CLASSIC_ARROW = 3;
        static final int INT_BLOCK_ARROW = 2;
        static final int INT_OPEN_ARROW = 6;
        private static final long serialVersionUID = 1L;
        /**
         * Each string appears once, so fromString("classic") and fromInt(3) return this same
         * instance.
         */
        public static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(new ArrowTypeEnum[]{new ArrowTypeEnum("none", INT_NONE_ARROW), new ArrowTypeEnum("block", INT_BLOCK_ARROW), new ArrowTypeEnum("classic", INT_CLASSIC_ARROW), new ArrowTypeEnum("oval", INT_OVAL_ARROW), new ArrowTypeEnum("diamond", INT_DIAMOND_ARROW), new ArrowTypeEnum("open", INT_OPEN_ARROW)});

        private ArrowTypeEnum(String s, int i) {
            super(s, i);
        }

        public static ArrowType.ArrowTypeEnum fromString(String s) {
            return (ArrowType.ArrowTypeEnum)TABLE.forString(s);
        }

        public static ArrowType.ArrowTypeEnum fromInt(int i) {
            return (ArrowType.ArrowTypeEnum)TABLE.forInt(i);
        }

        // Resolves to the shared table instance after deserialization
        private Object readResolve() {
            // Without this, a deserialized copy would be a separate object, and identity tests
            // against NONE or OPEN would fail.
            return fromInt(this.intValue());
        }
    }
}
