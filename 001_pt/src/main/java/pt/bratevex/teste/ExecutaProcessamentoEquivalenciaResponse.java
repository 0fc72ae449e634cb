package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of executaProcessamentoEquivalencia: the service's WsResult (message and whether the execution succeeded) in the
 * element "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executaProcessamentoEquivalenciaResponse", propOrder = {
    "_return"
})
public class ExecutaProcessamentoEquivalenciaResponse {

    @XmlElement(name = "return")
    protected WsResult _return;

    public WsResult getReturn() {
        return _return;
    }

    public void setReturn(WsResult value) {
        this._return = value;
    }

}
