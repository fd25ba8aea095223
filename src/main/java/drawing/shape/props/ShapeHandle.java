package drawing.shape.props;

import org.apache.xmlbeans.XmlObject;

// One handle of PathHandles
public interface ShapeHandle extends XmlObject {
}
