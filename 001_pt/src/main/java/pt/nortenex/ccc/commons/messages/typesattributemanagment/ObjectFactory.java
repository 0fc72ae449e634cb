/*
 * Empty JAXB registry that defines no factory methods for this package.
 */
package pt.nortenex.ccc.commons.messages.typesattributemanagment;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
  public ObjectFactory() {
  }
}
