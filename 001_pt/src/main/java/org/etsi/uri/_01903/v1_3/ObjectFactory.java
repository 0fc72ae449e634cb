package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The JAXB registry of the signature qualifying properties types, named by the attribute client service. Its types are all
 * reached through the fields of the messages, so it declares no elements of its own.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
