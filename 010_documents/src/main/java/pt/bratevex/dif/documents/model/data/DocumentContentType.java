package pt.bratevex.dif.documents.model.data;

import java.sql.Blob;

import org.hibernate.type.BlobType;

/**
 * The Hibernate type of a document's content (DOCUMENTS.DOCUMENT): a Blob that the merge of a
 * document read in another session carries over as the document holds it, where Hibernate's own
 * Blob type keeps the stored one. The repository moves the content out of the database and back by
 * such merges.
 */
public class DocumentContentType extends BlobType {

	private static final long serialVersionUID = 1L;

	@Override
	protected Blob getReplacement(Blob original, Blob target) {
		return original;
	}
}
