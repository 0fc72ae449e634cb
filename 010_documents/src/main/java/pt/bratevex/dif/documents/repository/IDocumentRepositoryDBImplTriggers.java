/*
 * Defines a single callback, onAdd, for a Documents record, which may throw repository or data-set
 * exceptions.
 */
package pt.bratevex.dif.documents.repository;

import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;

public interface IDocumentRepositoryDBImplTriggers {

    public void onAdd(Documents document) throws DocumentRepositoryException, DataSetException;

}
