/*
 * Empty JAXB type for the abstractDataContract complex type, extending WsResult. @XmlSeeAlso makes
 * any JAXB context built for it also bind Inscricao, Nota and AbstractIndividuo.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractDataContract")
@XmlSeeAlso({
    Inscricao.class,
    Nota.class,
    AbstractIndividuo.class
})
public class AbstractDataContract
    extends WsResult
{


}
