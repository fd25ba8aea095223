package drawing.shape.props;

import org.apache.xmlbeans.XmlObject;

// Fill element of a StyleReference
public interface FillProperties extends XmlObject {
}
