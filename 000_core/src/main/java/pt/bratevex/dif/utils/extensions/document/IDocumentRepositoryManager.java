package pt.bratevex.dif.utils.extensions.document;

import java.util.List;

import pt.bratevex.dif.controller.interfaces.IDIFSession;

/**
 * The program's document repository: keeps documents and their content, finds them, lets a session
 * download the documents it was shown, and moves documents through their life cycle (active,
 * expired, archived, deleted) where the repository keeps one.
 */
public interface IDocumentRepositoryManager {

	/**
	 * Adds the document, in the default category, within the repository's size limit.
	 *
	 * @return the document added, with its ID
	 * @throws MaximumDocumentSizeException when the document is larger than the limit
	 */
	public DocumentRepositoryEntry addDocument(DocumentRepositoryEntry document) throws DocumentRepositoryException;

	/**
	 * @return the document with its content read when first asked for, or null when there is none
	 */
	public DocumentRepositoryEntry getDocument(Long documentID) throws DocumentRepositoryException;

	/**
	 * @param lazyLoadFile true to read the content when first asked for, false to read it now
	 * @return the document, or null when there is none
	 */
	public DocumentRepositoryEntry getDocument(Long documentID, boolean lazyLoadFile) throws DocumentRepositoryException;

	/**
	 * Replaces the document of the entry's ID with the entry.
	 *
	 * @return the document as kept
	 * @throws CannotUpdateDocumentException when the document may not be changed in its state
	 */
	public DocumentRepositoryEntry updateDocument(DocumentRepositoryEntry document) throws DocumentRepositoryException;

	public void deleteDocument(Long documentID) throws DocumentRepositoryException;

	public List<DocumentRepositoryEntry> getDocumentByOriginalFileName(String fileName) throws DocumentRepositoryException;

	public List<DocumentRepositoryEntry> getDocumentsByCreator(String creatorID) throws DocumentRepositoryException;

	public List<DocumentRepositoryEntry> getDocumentsByMimeType(String mimeType) throws DocumentRepositoryException;

	/**
	 * Lets the session download the document.
	 */
	public void authorizeDocumentForCurrentSession(IDIFSession session, Long documentID);

	/**
	 * @return true when the document was authorized for the session
	 */
	public boolean isDocumentAuthorizedInCurrentSession(IDIFSession session, Long documentID);

	/**
	 * @return true when the document's expiry date has passed and it is active
	 */
	public boolean shouldExpire(Long documentID) throws DocumentRepositoryException;

	/**
	 * @return true when the document's archive date has passed and it is neither archived nor deleted
	 */
	public boolean shouldArchive(Long documentID) throws DocumentRepositoryException;

	/**
	 * @return true when the document's deletion date has passed and it is not deleted
	 */
	public boolean shouldDelete(Long documentID) throws DocumentRepositoryException;

	/**
	 * @param userID the user who expires it, or null for the program
	 * @return the document expired
	 */
	public DocumentRepositoryEntry expireFile(Long documentID, String userID) throws DocumentRepositoryException;

	/**
	 * @param userID the user who archives it, or null for the program
	 * @return the document archived
	 */
	public DocumentRepositoryEntry archiveFile(Long documentID, String userID) throws DocumentRepositoryException;

	/**
	 * Deletes the document's content and keeps its description.
	 *
	 * @param userID the user who deletes it, or null for the program
	 * @return the document deleted
	 */
	public DocumentRepositoryEntry deleteFile(Long documentID, String userID) throws DocumentRepositoryException;
}
