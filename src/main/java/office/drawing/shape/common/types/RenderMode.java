/*
 * Declares an XML string simple type for black-and-white render modes, bound to its schema type
 * through TYPE_FACTORY. RenderModeEnum gives each of its twelve mode names a fixed int code in one
 * shared table, and both lookups and deserialization return those shared instances.
 */
package office.drawing.shape.common.types;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;

// Black-and-white render mode values
public interface RenderMode extends XmlString {
    /**
     * Looks up the schema type by name in TypeSystemHolder's type system; interface fields
     * initialise in textual order, so this is ready before SCHEMA_TYPE reads from it.
     */
    SimpleTypeFactory<RenderMode> TYPE_FACTORY = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "stbwmode77abtype");
    SchemaType SCHEMA_TYPE = TYPE_FACTORY.getType();

    /**
     * Instances are created only inside TABLE, so each mode has exactly one object.
     */
    final class RenderModeEnum extends StringEnumAbstractBase {
        private static final long serialVersionUID = 1L;
        /**
         * Codes follow TABLE order from color 1 to blackTextAndLines 12.
         */
        public static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(new RenderModeEnum[]{new RenderModeEnum("color", 1), new RenderModeEnum("auto", 2), new RenderModeEnum("grayScale", 3), new RenderModeEnum("lightGrayscale", 4), new RenderModeEnum("inverseGray", 5), new RenderModeEnum("grayOutline", 6), new RenderModeEnum("highContrast", 7), new RenderModeEnum("black", 8), new RenderModeEnum("white", 9), new RenderModeEnum("hide", 10), new RenderModeEnum("undrawn", 11), new RenderModeEnum("blackTextAndLines", 12)});

        private RenderModeEnum(String s, int i) {
            super(s, i);
        }

        public static RenderModeEnum fromString(String s) {
            // Matches on exact text, so "grayScale" gives code 3 and case must follow the table,
            // as in "lightGrayscale".
            return (RenderModeEnum) TABLE.forString(s);
        }

        public static RenderModeEnum fromInt(int i) {
            // fromInt(10) gives the "hide" entry, and fromInt(12) gives "blackTextAndLines".
            return (RenderModeEnum) TABLE.forInt(i);
        }

        // Resolves to the shared table instance after deserialization
        private Object readResolve() {
            return fromInt(this.intValue());
        }
    }
}
