/*
 * Represents the shadow-type strings "single", "double", "emboss" and "perspective" as an XMLBeans
 * string type, with the codes 1 to 4. The interface constants are fetched from the nested table by
 * string, so each shadow style is one shared object. A value obtained through getEnumValue can be
 * checked against SINGLE or DOUBLE with ==, or turned into its code with intValue() and switched
 * on.
 */
package drawing.shape.props;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;

// Shadow type values
public interface ShadowStyle extends XmlString {
    int INT_SINGLE = 1;
    int INT_DOUBLE = 2;
    /**
     * The codes are listed out of order here, but perspective is 4 and emboss is 3, the same as in
     * the nested class.
     */
    int INT_PERSPECTIVE = 4;
    int INT_EMBOSS = 3;
    /**
     * This factory is declared first so that SCHEMA_TYPE can call getType() on an initialized
     * factory.
     */
    SimpleTypeFactory<ShadowStyle> TYPE_FACTORY = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "stshadowtype8b48type");
    SchemaType SCHEMA_TYPE = TYPE_FACTORY.getType();
    ShadowStyle.ShadowStyleEnum SINGLE = ShadowStyle.ShadowStyleEnum.fromString("single");
    ShadowStyle.ShadowStyleEnum DOUBLE = ShadowStyle.ShadowStyleEnum.fromString("double");
    ShadowStyle.ShadowStyleEnum EMBOSS = ShadowStyle.ShadowStyleEnum.fromString("emboss");
    ShadowStyle.ShadowStyleEnum PERSPECTIVE = ShadowStyle.ShadowStyleEnum.fromString("perspective");
    StringEnumAbstractBase getEnumValue();
    void setEnumValue(StringEnumAbstractBase value);

    final class ShadowStyleEnum extends StringEnumAbstractBase {
        static final int INT_SINGLE = 1;
        static final int INT_PERSPECTIVE = 4;
        static final int INT_EMBOSS = 3;
        static final int INT_DOUBLE = 2;
        private static final long serialVersionUID = 1L;
        /**
         * Entries follow code order from 1 to 4, so fromInt(3) returns "emboss" and
         * fromString("perspective") returns the instance with code 4.
         */
        public static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(new ShadowStyleEnum[]{new ShadowStyleEnum("single", INT_SINGLE), new ShadowStyleEnum("double", INT_DOUBLE), new ShadowStyleEnum("emboss", INT_EMBOSS), new ShadowStyleEnum("perspective", INT_PERSPECTIVE)});

        private ShadowStyleEnum(String s, int i) {
            super(s, i);
        }

        public static ShadowStyle.ShadowStyleEnum fromString(String s) {
            return (ShadowStyle.ShadowStyleEnum)TABLE.forString(s);
        }

        public static ShadowStyle.ShadowStyleEnum fromInt(int i) {
            return (ShadowStyle.ShadowStyleEnum)TABLE.forInt(i);
        }

        // Resolves to the shared table instance after deserialization
        private Object readResolve() {
            // Maps a deserialized value back to the table's instance, so it still compares equal
            // by identity to EMBOSS and the other constants.
            return fromInt(this.intValue());
        }
    }
}
