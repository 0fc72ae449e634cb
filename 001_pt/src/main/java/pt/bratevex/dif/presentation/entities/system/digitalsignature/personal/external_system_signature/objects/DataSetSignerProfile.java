/*
 * Implements the signer lookups by querying the IDataSet passed to the constructor. getInstance
 * fetches one row whose ID field equals a code, and getInstances fetches every row as a list.
 * Subclasses supply the column that getInstance adds to its field list, and the name for a code.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects;

import java.util.List;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public abstract class DataSetSignerProfile<T extends IBeanAttributes> extends AbstractSignerProfile<T> {

    private final Class<T> clazz;
    private IDataSet<T>    dataset;

    public DataSetSignerProfile(String id, String name, Class<T> clazz, IDataSet<T> dataset) {

        super(id, name);
        this.clazz = clazz;
        this.dataset = dataset;
    }

    protected Class<T> getClazz() {
        return this.clazz;
    }

    protected IDataSet<T> getDataset() {
        return this.dataset;
    }

	/* (non-Javadoc)
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.AbstractSignerProfile#getInstance(java.lang.String)
	 */
	@Override
	public T getInstance(String code) throws DataSetException {
		// Adds the subclass's description column to the query fields, filters the dataset's ID
		// field for equality with code, and asks singleValue for one row.
		return this.dataset.query()
				.addField(getPickerAjaxEventDescriptionColumn())
				.equals(dataset.getIDFieldName(), code)
				.singleValue();
	}
	
	/* (non-Javadoc)
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.AbstractSignerProfile#getInstances()
	 */
	@Override
	public List<T> getInstances() throws DataSetException {
		// Adds no filter and no field list, so the result covers every row the dataset query
		// yields.
		return this.dataset.query()
				.asList();
	}
	
	public abstract String getInstanceName(String code) throws DataSetException;
	/**
	 * Column name that getInstance adds to its query fields.
	 */
	public abstract String getPickerAjaxEventDescriptionColumn(); 
}
