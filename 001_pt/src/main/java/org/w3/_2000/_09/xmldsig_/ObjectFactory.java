package org.w3._2000._09.xmldsig_;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The JAXB registry of the XML signature types, named by the attribute client service. Its types are all
 * reached through the fields of the messages, so it declares no elements of its own.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
