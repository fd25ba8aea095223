/*
 * Checks that drawing-property enum constants keep their numeric and text codes, that their schema
 * types resolve to the expected schema names, and that a constant read back through Java
 * serialization is the same instance.
 */
package drawing.shape.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import office.drawing.shape.common.types.ColorChoice;
import office.drawing.shape.common.types.RenderMode;

import org.junit.Test;

public class ShapePropsTest {

    @Test
    public void enumValuesKeepTheirCodes() {
        // The int code and fromInt must agree both ways: GRADIENT_RADIAL is 3, and code 6 gives
        // back the FRAME constant itself.
        assertEquals(3, FillType.GRADIENT_RADIAL.intValue());
        assertSame(FillType.FRAME, FillType.FillTypeEnum.fromInt(6));
        assertEquals("round", CapStyleEnum.fromInt(3).toString());
        assertEquals(2, LineJoin.BEVEL.intValue());
        // fromString takes the schema's own spelling of a value and must map it to the matching
        // int code.
        assertEquals(12, RenderMode.RenderModeEnum.fromString("blackTextAndLines").intValue());
        assertEquals("800,600", ColorChoice.ColorChoiceEnum.fromInt(4).toString());
    }

    @Test
    public void schemaTypesAreFoundAndEnumsSurviveSerialization() throws Exception {
        assertEquals("CT_Background", StyleReference.SCHEMA_TYPE.getName().getLocalPart());
        assertEquals("ST_BWMode", RenderMode.SCHEMA_TYPE.getName().getLocalPart());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(FillType.PATTERN);
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // assertSame needs deserialization to yield the existing constant rather than an equal
        // copy, so identity comparisons keep working after a round trip.
        assertSame(FillType.PATTERN, back);
    }
}
