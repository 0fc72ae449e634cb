package pt.bratevex.dif.utils.extensions.document;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import pt.bratevex.dif.controller.interfaces.IDIFSession;

/**
 * Base of the document repositories. It keeps the documents authorized for a session in the
 * session, leads the forms of {@link #addDocument} to the fullest one, and gives a repository that
 * keeps no life cycle its answers: nothing is ever due, and the life cycle's steps are refused.
 */
public abstract class AbstractDocumentRepository implements IDocumentRepositoryManager {

	/** The session attribute that holds the IDs of the documents authorized for the session. */
	public static final String AUTHORIZED_DOCUMENTS_ATTRIBUTE = "DocumentRepository.authorizedDocuments";

	@SuppressWarnings("unchecked")
	private static Set<Long> getAuthorizedDocuments(IDIFSession session, boolean create) {
		synchronized (session) {
			Set<Long> documents = (Set<Long>) session.getAttribute(AUTHORIZED_DOCUMENTS_ATTRIBUTE);
			if (documents == null && create) {
				documents = Collections.synchronizedSet(new HashSet<Long>());
				session.addAttribute(AUTHORIZED_DOCUMENTS_ATTRIBUTE, documents);
			}
			return documents;
		}
	}

	public void authorizeDocumentForCurrentSession(IDIFSession session, Long documentID) {
		if (documentID != null)
			getAuthorizedDocuments(session, true).add(documentID);
	}

	public boolean isDocumentAuthorizedInCurrentSession(IDIFSession session, Long documentID) {
		Set<Long> documents = session == null ? null : getAuthorizedDocuments(session, false);
		return documents != null && documents.contains(documentID);
	}

	public DocumentRepositoryEntry addDocument(DocumentRepositoryEntry document) throws DocumentRepositoryException {
		return addDocument(document, false);
	}

	/**
	 * @param ignoreSizeLimit true to add the document whatever its size
	 */
	public DocumentRepositoryEntry addDocument(DocumentRepositoryEntry document, Boolean ignoreSizeLimit)
			throws DocumentRepositoryException {
		return addDocument(document, null, ignoreSizeLimit);
	}

	/**
	 * @param documentCategoryID the category of the document, or null for the entry's or the default
	 */
	public DocumentRepositoryEntry addDocument(DocumentRepositoryEntry document, Long documentCategoryID,
			Boolean ignoreSizeLimit) throws DocumentRepositoryException {
		throw new DocumentRepositoryException(getClass().getSimpleName() + " keeps no document categories");
	}

	public boolean shouldExpire(Long documentID) throws DocumentRepositoryException {
		return false;
	}

	public boolean shouldArchive(Long documentID) throws DocumentRepositoryException {
		return false;
	}

	public boolean shouldDelete(Long documentID) throws DocumentRepositoryException {
		return false;
	}

	public DocumentRepositoryEntry expireFile(Long documentID, String userID) throws DocumentRepositoryException {
		throw new DocumentRepositoryException(getClass().getSimpleName() + " keeps no document life cycle");
	}

	public DocumentRepositoryEntry archiveFile(Long documentID, String userID) throws DocumentRepositoryException {
		throw new DocumentRepositoryException(getClass().getSimpleName() + " keeps no document life cycle");
	}

	public DocumentRepositoryEntry deleteFile(Long documentID, String userID) throws DocumentRepositoryException {
		throw new DocumentRepositoryException(getClass().getSimpleName() + " keeps no document life cycle");
	}
}
