/*
 * Holds an id and a display name for one kind of signer, plus a picker event string and a picker
 * bean class that callers set and read back. Subclasses supply the lookups of one instance by code
 * and of all instances. The constructor sets the id and name, and setters can replace them later.
 * The picker values stay null until their setters are called.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects;

import java.io.UnsupportedEncodingException;
import java.util.List;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.utils.common.IBeanAttributes;
import pt.bratevex.utils.crypto.exeption.CryptoException;

public abstract class AbstractSignerProfile<T extends IBeanAttributes> {

    private String            id;


    private String               name;


    private String               pickerAjaxEvent;
    /**
     * Written by setPicketBeanClass and returned by getPickerBeanClass.
     */
    private Class<? extends IBeanAttributes>  picketBeanClass;
    
    
    public AbstractSignerProfile(String id, String name) {

        this.id   = id;
        this.name = name;
    }

    public String getId() {

        return this.id;
    }

    public abstract T getInstance(String code) throws DataSetException;
    
    public abstract List<T> getInstances() throws DataSetException;

    public String getName() {

        return this.name;
    }

    public void setId(String id) {

        this.id = id;
    }

    public void setName(String name) {

        this.name = name;
    }

    /**
     * Returns the value stored by setPickerAjaxEvent, or null if it was never set; the declared
     * checked exceptions allow an override to throw them.
     */
    public String getPickerAjaxEvent(IDIFContext context) throws UnsupportedEncodingException, CryptoException {

        return this.pickerAjaxEvent;
    }
    public Class<? extends IBeanAttributes> getPickerBeanClass(){
    	return picketBeanClass;
    }

    public void setPickerAjaxEvent(String pickerAjaxEvent) {

        this.pickerAjaxEvent = pickerAjaxEvent;
    }
    
    public void setPicketBeanClass(Class<? extends IBeanAttributes> picketBeanClass){
    	this.picketBeanClass = picketBeanClass;
    }

}
