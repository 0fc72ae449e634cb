/*
 * Stores documents and moves their content through active, expired, archived and deleted states.
 * Each document keeps its row in the database, and its content sits either as a blob in that row
 * or as a file under a directory configured for each state. The public operations load the row,
 * check its state, pick a move helper by storage mode (database only, mixed, or file system only)
 * and then update the row. convertToDocument turns a caller's entry into a row, and
 * convertToDocumentRepositoryEntry turns a row back into an entry. Adding, updating and reading
 * join a transaction already running on the session and only commit or roll back one they began
 * themselves.
 */
package pt.bratevex.dif.documents.repository;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jmimemagic.Magic;
import net.sf.jmimemagic.MagicException;
import net.sf.jmimemagic.MagicMatch;
import net.sf.jmimemagic.MagicMatchNotFoundException;
import net.sf.jmimemagic.MagicParseException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.hibernate.Session;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.interfaces.IEntity;
import pt.bratevex.dif.dem.interfaces.IProvider;
import pt.bratevex.dif.dem.interfaces.IService;
import pt.bratevex.dif.dem.interfaces.IStage;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.documents.jobs.DocumentRepositoryBillingDocumentsMigrationJob;
import pt.bratevex.dif.documents.jobs.DocumentRepositoryStateCheckJob;
import pt.bratevex.dif.documents.model.DocumentsFactory;
import pt.bratevex.dif.documents.model.IDocumentsService;
import pt.bratevex.dif.documents.model.data.DocumentCategory;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.ConditionOperator;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterSet;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.utils.extensions.document.AbstractDocumentRepository;
import pt.bratevex.dif.utils.extensions.document.CannotUpdateDocumentException;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryConfiguration;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;
import pt.bratevex.dif.utils.extensions.document.MaximumDocumentSizeException;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.Chronometer;
import pt.bratevex.utils.common.CollectionUtils;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.FileUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * DBImpl implementation of Document Repository Session facade
 */
public class DocumentRepositoryDBImpl extends AbstractDocumentRepository {

	/**
	 * Starts the repository when the registry first makes it: makes the default category and the
	 * applications' categories that the database lacks, and registers the repository's jobs. A
	 * registration failure is only printed.
	 */
	public DocumentRepositoryDBImpl() {
		// A failure here leaves the constructor as an exception, since its type needs no throws
		// clause. A failure inside inicialize is only printed.
		createDefaultDocumentCategory();
		inicialize();
		try {
			// If the first registration throws, the second job is not registered, because both
			// calls share one try block.
			DIFJobsManager.addJob(new DocumentRepositoryStateCheckJob());
			DIFJobsManager.addJob(new DocumentRepositoryBillingDocumentsMigrationJob());
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the configured default category, under its configured ID, when the database lacks it. The
	 * repository makes it when it starts; a database made anew afterwards (a test's
	 * HibernateUtil.shutdown) needs this call again.
	 */
	public static void createDefaultDocumentCategory() throws DocumentRepositoryException {
		try {
			// Returns without writing when no default category is configured or when it already
			// exists, so repeated calls insert nothing.
			Long categoryID = DocumentRepositoryConfiguration.getInstance().getDefaultCategory();
			if (categoryID == null || DocumentCategory.getInstance(categoryID) != null)
				return;
			// The flag reports whether a transaction was already running. The commit below runs
			// only when it was not, which leaves an outer caller's transaction for that caller to
			// end.
			boolean wasActive = DocumentsFactory.openTransaction();
			// A native SQL insert puts the configured value straight into the ID column, so the
			// category gets exactly the ID the configuration names.
			DocumentsFactory.getSession().createSQLQuery("insert into DOCUMENT_REPOSITORY.DOCUMENT_CATEGORY "
					+ "(ID, NAME, IS_ENABLED, IS_AVAILABILITY_IMMEDIATE) values (?, ?, ?, ?)")
				.setLong(0, categoryID).setString(1, "Default category").setBoolean(2, true).setBoolean(3, true)
				.executeUpdate();
			if (!wasActive)
				DocumentsFactory.getSession().getTransaction().commit();
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
	}
	
	/**
	 * Checks if the documents are stored in the database: database only mode, or mixed/file system mode without the
	 * corresponding repository path configured.
	 * @return true if the database mode applies
	 * @throws ConfigurationException
	 */
	public static boolean isDatabaseMode() throws ConfigurationException {
		// Starts from the database-only flag. The two fallbacks can only switch it to true, never
		// back to false.
		boolean databaseMode = DocumentRepositoryConfiguration.isDatabaseOnlyMode();
		if(DocumentRepositoryConfiguration.isMixedMode() && StringUtils.isBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath())) {
			databaseMode = true;
		} else if(DocumentRepositoryConfiguration.isFileSystemOnlyMode() && StringUtils.isBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryPath())) {
			databaseMode = true;
		}
		return databaseMode;
	}
	
	/**
	 * Builds the row to save from a caller's entry. Without an ID, a new ACTIVE row gets expire,
	 * archive and delete dates derived from its category. With an ID, the stored row is loaded and
	 * refused unless it is ACTIVE or forceUpdate is set. The caller's entry is changed in place
	 * where its category or dates were missing. The blob and file path are left for callers to
	 * set.
	 */
	private static synchronized Documents convertToDocument(DocumentRepositoryEntry document, boolean forceUpdate) throws DocumentRepositoryException {
		Documents entry = new Documents();

		try {
			if (document.getCategoryID() == null) {
				// Writes the default category back into the caller's entry, so later steps and the
				// caller see it.
				document.setCategoryID(DocumentRepositoryConfiguration.getInstance().getDefaultCategory());
			}
			
			boolean isInsert = (document.getId() == null);
			isDatabaseMode();
			
			if (isInsert) {
				entry.setState(DocumentStates.ACTIVE.getDBRepresentation());
			} else {
				// The row read from the database is reused, so the setters below change that
				// object and keep the fields this method does not set, such as the blob and the
				// file path.
				entry = getDocumentFromDB(document.getId());
				if (entry != null) {
					// forceUpdate is the only way past this check for an expired, archived or
					// deleted document.
					if (!forceUpdate && !DocumentStates.ACTIVE.equals(entry.getState()))
						throw new CannotUpdateDocumentException("Cannot update a non-active document in the repository!");
				}
			}
			
			// The entry must carry a creation date and non-null bytes. The byte count becomes the
			// stored file size.
			entry.setCreationDate(new Timestamp(document.getCreationDate().getTime()));
			entry.setExpireOn(document.getExpireOn());
			entry.setArchiveOn(document.getArchiveOn());
			entry.setDeleteOn(document.getDeleteOn());
			entry.setCreator(document.getCreatorID());
			entry.setDescription(document.getDescription());
			entry.setFilename(document.getFileName());
			entry.setFileSize(new Long(document.getBytes().length));
			entry.setId(document.getId());
			entry.setMimeType(document.getMimeType());
			entry.setName(document.getName());
			entry.setIsViewable(document.isViewable());
			if (isInsert) {
				entry.setState(DocumentStates.ACTIVE.getDBRepresentation());
				// The category is attached first because its time-to-expire, time-to-archive and
				// time-to-delete values drive the dates below.
				entry.setDocumentCategoryInstanceFromId(document.getCategoryID());
				// A date the caller set wins. A null or zero period leaves the date unset. For
				// example, a period of 30 sets expireOn to the creation date plus 30 days, on both
				// the entry and the row.
				if (document.getExpireOn() == null && entry.getDocumentCategory().getTimeToExpire() != null && !entry.getDocumentCategory().getTimeToExpire().equals(0L)) {
					document.setExpireOn(DateUtils.addDays(document.getCreationDate(), entry.getDocumentCategory().getTimeToExpire().intValue()));
					entry.setExpireOn(document.getExpireOn());
				}
				if (document.getArchiveOn() == null && entry.getDocumentCategory().getTimeToArchive() != null && !entry.getDocumentCategory().getTimeToArchive().equals(0L)) {
					document.setArchiveOn(DateUtils.addDays(document.getCreationDate(), entry.getDocumentCategory().getTimeToArchive().intValue()));
					entry.setArchiveOn(document.getArchiveOn());
				}
				if (document.getDeleteOn() == null && entry.getDocumentCategory().getTimeToDelete() != null && !entry.getDocumentCategory().getTimeToDelete().equals(0L)) {
					document.setDeleteOn(DateUtils.addDays(document.getCreationDate(), entry.getDocumentCategory().getTimeToDelete().intValue()));
					entry.setDeleteOn(document.getDeleteOn());
				}
			}

		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		}
		return entry;
	}

	private static String getRelativeFileNameForCategory(Long documentID, String fileName, Long categoryID) {
		DocumentCategory category = DocumentCategory.getInstance(categoryID);
		return	FileUtils.addFileSeparatorToEnd(StringUtils.nvl(category.getRelativePathInRepository(), "")) +
				documentID + "_" + FilenameUtils.getName(fileName);
	}

	/**
	 * Writes the bytes into the directory that matches the given state, under the row's relative
	 * path. commons-io openOutputStream creates missing parent folders and overwrites an existing
	 * file.
	 */
	private static void addFileToFileSystem(Documents document, byte[] fileContent, Long stateID) throws DocumentRepositoryException {
		try {
			String pathToFile = getFileNameFromFileSystem(document.getRelativePathToFile(), stateID);
			File file = new File(pathToFile);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(fileContent);
			FileOutputStream outputStream = org.apache.commons.io.FileUtils.openOutputStream(file);
			FileUtils.copyStream(inputStream, outputStream);
		} catch (FileNotFoundException e) {
			throw new DocumentRepositoryException(e);
		} catch (IOException e) {
			throw new DocumentRepositoryException(e);
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * Eager form: the document's content is read into memory.
	 */
	private static synchronized DocumentRepositoryEntry convertToDocumentRepositoryEntry(Documents document) throws DocumentRepositoryException {
		return convertToDocumentRepositoryEntry(document, false);
	}

	/**
	 * Two ways to build an entry. Eager reads the whole blob, or else the file in the directory
	 * for the row's state, and takes the stored MIME type or detects one from the bytes. Lazy only
	 * hands over the blob handle, the path, the MIME type and the stored size, without reading any
	 * content. The remaining fields are copied the same way in both.
	 */
	private static synchronized DocumentRepositoryEntry convertToDocumentRepositoryEntry(Documents document, boolean lazyLoadFile) throws DocumentRepositoryException {
		DocumentRepositoryEntryDB entry = new DocumentRepositoryEntryDB();
		
		if (!lazyLoadFile) {
			try {
				Blob blob = document.getDocument();
				if (blob != null) {
					// The blob length is narrowed to int, so the content must fit in one Java
					// array.
					byte[] bytes = new byte[(new Long(blob.length())).intValue()];
					InputStream blobStream = blob.getBinaryStream();
					try {
						// readFully keeps reading until the array is full, since a single read may
						// return fewer bytes. The finally block closes the stream even when
						// reading fails.
						new DataInputStream(blobStream).readFully(bytes);
					} finally {
						blobStream.close();
					}
					entry.setBytes(bytes);
				} else {
					// A row with neither a blob nor a path leaves the entry's bytes unset.
					if (StringUtils.isNotBlank(document.getRelativePathToFile())) {
						File file = getFileFromFileSystem(document.getRelativePathToFile(), document.getState());
						entry.setBytes(org.apache.commons.io.FileUtils.readFileToByteArray(file));
					}
				}
				
				if (StringUtils.isNotBlank(document.getMimeType())) {
					entry.setMimeType(document.getMimeType());
				} else {
					// Detection runs only when no MIME type is stored. Unrecognised content throws
					// MagicMatchNotFoundException, which becomes a DocumentRepositoryException, so
					// such a row cannot be loaded eagerly.
					MagicMatch match = Magic.getMagicMatch(entry.getBytes());
					entry.setMimeType(match.getMimeType());
				}
			} catch (SQLException e) {
				throw new DocumentRepositoryException(e);
			} catch (ConfigurationException e) {
				throw new DocumentRepositoryException(e);
			} catch (IOException e) {
				throw new DocumentRepositoryException(e);
			} catch (MagicMatchNotFoundException e) {
				throw new DocumentRepositoryException(e);
			} catch (MagicException e) {
				throw new DocumentRepositoryException(e);
			} catch (MagicParseException e) {
				throw new DocumentRepositoryException(e);
			}
		} else {
			entry.setaBlob(document.getDocument());
			entry.setRelativePathToFile(document.getRelativePathToFile());
			entry.setMimeType(document.getMimeType());
			entry.setSize(document.getFileSize());
		}
		
		entry.setCreationDate(document.getCreationDate());
		entry.setExpireOn(document.getExpireOn());
		entry.setArchiveOn(document.getArchiveOn());
		entry.setDeleteOn(document.getDeleteOn());
		entry.setCreatorID(document.getCreator());
		entry.setDescription(document.getDescription());
		entry.setFileName(document.getFilename());

		entry.setId(document.getId());
		entry.setCategoryID(document.getDocumentCategoryId());
		entry.setState(document.getState());
		// Only DELETED and ARCHIVED documents report their file as unavailable. EXPIRED ones still
		// count as available.
		entry.setFileAvailable(!DocumentStates.DELETED.equals(document.getState()) && !DocumentStates.ARCHIVED.equals(document.getState()));
		entry.setViewable(document.isIsViewable());
		entry.setName(document.getName());
		
		return entry;
	}
	
	/**
	 * Returns null for a null ID, and callers treat a null result as a missing document. The left
	 * outer join still finds a document whose category is absent, and it loads the category with
	 * the row for later getDocumentCategory calls.
	 */
	private static Documents getDocumentFromDB(Long documentID) throws DataSetException {
		if (documentID == null)
			return null;
		Documents document = Documents.getDataSetInstance().query()
			.equals(Documents.FK().ID(), documentID.toString())
			.addJoin(Documents.FK().documentCategory(), JoinType.LEFT_OUTER_JOIN)
		.singleValue();
		return document;
	}
	
	/**
	 * Drops the blob and sets the new state, then saves at once. Callers must go on with the
	 * returned object rather than the one passed in.
	 */
	private static Documents deleteFileFromDB(Documents document, Long newState) throws DataSetException {
		if (document.getDocument() != null)
			document.setDocument(null);
		document.setState(newState);
		document = Documents.getDataSetInstance().update(document);
		return document;
	}

	/**
	 * The file could sit under the active, archived or expired directory depending on past moves,
	 * so all three are tried. A directory that is not configured yields a null File and is
	 * skipped.
	 */
	private static void deleteFileFromFileSystem(String fileRelativePath) throws ConfigurationException {
		File file = null;
		
		// we need to delete the file from all file system localizations
		file = getFileFromFileSystem(fileRelativePath, DocumentStates.ACTIVE.getDBRepresentation());
		if (file != null && file.exists())
			file.delete();
		
		file = getFileFromFileSystem(fileRelativePath, DocumentStates.ARCHIVED.getDBRepresentation());
		if (file != null && file.exists())
			file.delete();
		
		file = getFileFromFileSystem(fileRelativePath, DocumentStates.EXPIRED.getDBRepresentation());
		if (file != null && file.exists())
			file.delete();
	}
	
	/**
	 * Picks the base directory by state. ARCHIVED and DELETED map to the archive directory,
	 * EXPIRED to the expired directory, and anything else, including ACTIVE and null, to the main
	 * directory. For example, EXPIRED with expired directory "/data/exp" and relative path
	 * "docs/42_a.pdf" gives "/data/exp/docs/42_a.pdf". A blank directory is returned unchanged,
	 * without the relative path, so callers can tell it is not configured.
	 */
	public static String getFileNameFromFileSystem(String relativeFilePath, Long stateID) throws ConfigurationException {
		String result =  (!DocumentStates.ARCHIVED.equals(stateID) && !DocumentStates.DELETED.equals(stateID)) 
				?	DocumentStates.EXPIRED.equals(stateID)
					?	DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath()
					:	DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryPath()
				:	DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath();
		if (StringUtils.isNotBlank(result))
			result = FileUtils.addFileSeparatorToEnd(result) + relativeFilePath;
		return result;
	}
	
	/**
	 * Returns null when the directory for that state is not configured.
	 */
	public static File getFileFromFileSystem(String fileRelativePath, Long stateID) throws ConfigurationException {
		String path = getFileNameFromFileSystem(fileRelativePath, stateID);
		return (StringUtils.isNotBlank(path)) ? new File(path) : null;
	}
	
	/**
	 * Does nothing when no archive directory is configured. The relative path is the same under
	 * every state directory, so only the base directory changes and the row's path stays as it is.
	 */
	private static Documents moveFileInDiskToArchive(Documents document) throws ConfigurationException, IOException {
		if (StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath())) {
			
			String originalPath = DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryPath();
			// An expired document's file sits in the expired directory only when one is
			// configured, which mirrors where moveFileInDiskToExpire put it. Otherwise it is still
			// in the main directory.
			if (DocumentStates.EXPIRED.equals(document.getState()) && StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath())) {
				// The original path is changed because there is a different path for local repository for the expired documents.
				originalPath = DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath();
			}
			
			return moveFile(document, originalPath, DocumentRepositoryConfiguration.getInstance()
					.getFileSystemLocalRepositoryArchivePath());
		}
		
		return document;
	}
	
	/**
	 * Moves the file from the main directory to the expired directory. It is a no-op when the
	 * expired directory is blank, and the file then stays where getFileNameFromFileSystem still
	 * finds it for EXPIRED, namely a blank result.
	 */
	private static Documents moveFileInDiskToExpire(Documents document) throws ConfigurationException, IOException {
		if (StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath())) {
			return moveFile(document, DocumentRepositoryConfiguration.getInstance()
							.getFileSystemLocalRepositoryPath(), DocumentRepositoryConfiguration.getInstance()
							.getFileSystemLocalRepositoryExpiredPath());
		}
		
		return document;
	}
	
	/**
	 * Moves the file back from the archive directory to the main directory. It is a no-op when no
	 * archive directory is configured.
	 */
	private static Documents moveFileInDiskFromArchive(Documents document) throws ConfigurationException, IOException {
		if (StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath())) {

			return moveFile(document, DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath(), DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryPath());
		}
		
		return document;
	}
	
	/**
	 * Moves the file back from the expired directory to the main directory. It is a no-op when no
	 * expired directory is configured.
	 */
	private static Documents moveFileInDiskFromExpire(Documents document) throws ConfigurationException, IOException {
		if (StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath())) {

			return moveFile(document, DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath(), DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryPath());
		}
		
		return document;
	}

	/**
	 * A missing source file is not an error, and nothing moves. If the destination file already
	 * exists, commons-io moveFile throws an IOException.
	 */
	private static Documents moveFile(Documents document, String originalpath, String destinationPath) throws IOException {
		String originalFilePath = FileUtils.addFileSeparatorToEnd(originalpath) + document.getRelativePathToFile();
		File file = new File(originalFilePath);
		if (file.exists()) {
			String destinationFilePath = FileUtils.addFileSeparatorToEnd(destinationPath) + document.getRelativePathToFile();
			File destinationFile = new File(destinationFilePath);
			org.apache.commons.io.FileUtils.moveFile(file, destinationFile);
		}
		
		return document;
	}
	
	/**
	 * In mixed mode, writes the blob out to a file under the archive directory, using the same
	 * category-path and "<id>_<name>" layout as getRelativeFileNameForCategory. It then clears the
	 * blob and records the path. The caller must save the row. The blob must be present. With a
	 * blank archive directory the content stays in the row.
	 */
	private static Documents moveFileInDBToArchive(Documents document) throws IOException, SQLException, ConfigurationException {
		if (StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath())) {
			String repositoryFolderPath = DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath();
			repositoryFolderPath = FileUtils.addFileSeparatorToEnd(repositoryFolderPath);
			String filePath = "";
			String categoryRelativePath = document.getDocumentCategory().getRelativePathInRepository();
			if (StringUtils.isNotBlank(categoryRelativePath)) {
				filePath += FileUtils.addFileSeparatorToEnd(categoryRelativePath);
			}
			filePath += document.getId() + "_" + FilenameUtils.getName(document.getFilename());
			File file = new File(repositoryFolderPath + filePath);
			FileUtils.copyStream(document.getDocument().getBinaryStream(), org.apache.commons.io.FileUtils.openOutputStream(file));
			document.setDocument(null);
			document.setRelativePathToFile(filePath);
		}
		
		return document;
	}
	
	/**
	 * Same as moveFileInDBToArchive, but the file goes under the expired directory. This is where
	 * archiveFile and reactivateFile later look for an expired document's content in mixed mode.
	 */
	private static Documents moveFileInDBToExpire(Documents document) throws IOException, SQLException, ConfigurationException {
		if (StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath())) {
			String repositoryFolderPath = DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath();
			repositoryFolderPath = FileUtils.addFileSeparatorToEnd(repositoryFolderPath);
			String filePath = "";
			String categoryRelativePath = document.getDocumentCategory().getRelativePathInRepository();
			if (StringUtils.isNotBlank(categoryRelativePath)) {
				filePath += FileUtils.addFileSeparatorToEnd(categoryRelativePath);
			}
			filePath += document.getId() + "_" + FilenameUtils.getName(document.getFilename());
			File file = new File(repositoryFolderPath + filePath);
			FileUtils.copyStream(document.getDocument().getBinaryStream(), org.apache.commons.io.FileUtils.openOutputStream(file));
			document.setDocument(null);
			document.setRelativePathToFile(filePath);
		}
		
		return document;
	}
	
	/**
	 * Reverses moveFileInDBToArchive. It reads the archived file into a new blob, clears the path
	 * and deletes the file. A blank archive directory, a blank path or a missing file leaves the
	 * document unchanged.
	 */
	private static Documents moveFileInDBFromArchive(Documents document) throws ConfigurationException, IOException {
		if (StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath())
			&& StringUtils.isNotBlank(document.getRelativePathToFile())) {
			String path = DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryArchivePath();
			path = FileUtils.addFileSeparatorToEnd(path);
			path += document.getRelativePathToFile();
			File file = new File(path);
			if (file.exists()) {
				InputStream fis = new FileInputStream(file);
				try {
					document.setDocument(DocumentsFactory.getLobHelper().createBlob(IOUtils.toByteArray(fis)));
				} finally {
					fis.close();
				}
				document.setRelativePathToFile(null);
				file.delete();
			}
		} else {
			return document;
		}
		
		return document;
	}
	
	/**
	 * Reverses moveFileInDBToExpire in the same way: the file in the expired directory goes back
	 * into a blob and is deleted from disk.
	 */
	private static Documents moveFileInDBFromExpire(Documents document) throws ConfigurationException, IOException {
		if (StringUtils.isNotBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath())
			&& StringUtils.isNotBlank(document.getRelativePathToFile())) {
			String path = DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath();
			path = FileUtils.addFileSeparatorToEnd(path);
			path += document.getRelativePathToFile();
			File file = new File(path);
			if (file.exists()) {
				InputStream fis = new FileInputStream(file);
				try {
					document.setDocument(DocumentsFactory.getLobHelper().createBlob(IOUtils.toByteArray(fis)));
				} finally {
					fis.close();
				}
				document.setRelativePathToFile(null);
				file.delete();
			}
		} else {
			return document;
		}
		
		return document;
	}

	/**
	 * A category passed as an argument overrides the entry's own category. Failing both, the
	 * configured default is used. The entry is changed in place before innerAddDocument stores it.
	 * ignoreSizeLimit must not be null, because it is unboxed there.
	 */
	public DocumentRepositoryEntry addDocument(DocumentRepositoryEntry document, Long documentCategoryID, Boolean ignoreSizeLimit) throws DocumentRepositoryException {
		if (documentCategoryID != null) {
			document.setCategoryID(documentCategoryID);
		}
		
		if (document.getCategoryID() == null) {
			try { document.setCategoryID(DocumentRepositoryConfiguration.getInstance().getDefaultCategory()); } 
			catch (ConfigurationException e) { throw new DocumentRepositoryException(e); }
		}
		
		return innerAddDocument(document, ignoreSizeLimit);
	}

	/**
	 * Archiving is allowed only from ACTIVE or EXPIRED. The content moves according to the storage
	 * mode, and then the state, date and user are saved. In database-only mode the blob simply
	 * stays in the row. The returned entry is lazy, so no content is read.
	 */
	public DocumentRepositoryEntry archiveFile(Long documentID, String userID) throws DocumentRepositoryException {
		
		try {
			Documents document = getDocumentFromDB(documentID);
			if (document == null)
				throw new DocumentRepositoryException("Document does not exist!");
			if (!DocumentStates.ACTIVE.equals(document.getState()) && !DocumentStates.EXPIRED.equals(document.getState()))
				throw new DocumentRepositoryException("Cannot archive a document in the " + DocumentStates.get(document).toString() + " state!");
			
			if (DocumentRepositoryConfiguration.isFileSystemOnlyMode())
				document = moveFileInDiskToArchive(document);
			else if (DocumentRepositoryConfiguration.isMixedMode()) {
				// In mixed mode an ACTIVE document's content is still a blob. So is an EXPIRED
				// one's when no expired directory existed, because moveFileInDBToExpire then left
				// it in the row. Both cases are written out to the archive directory. Only an
				// EXPIRED document with an expired directory already has a file on disk to move.
				if (DocumentStates.ACTIVE.equals(document.getState()) || (DocumentStates.EXPIRED.equals(document.getState()) 
						&& StringUtils.isBlank(DocumentRepositoryConfiguration.getInstance().getFileSystemLocalRepositoryExpiredPath()))) {
					document = moveFileInDBToArchive(document);
				} else if (DocumentStates.EXPIRED.equals(document.getState())) {
					document = moveFileInDiskToArchive(document);
				}
			}
			
			// The state changes only after the move, because moveFileInDiskToArchive reads the
			// EXPIRED state to choose the source directory.
			document.setState(DocumentStates.ARCHIVED.getDBRepresentation());
			document.setArchivedDate(new Timestamp(System.currentTimeMillis()));
			document.setArchivedUser(userID);
			document = Documents.getDataSetInstance().update(document);
			return convertToDocumentRepositoryEntry(document, true);
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		} catch (SQLException e) {
			throw new DocumentRepositoryException(e);
		} catch (IOException e) {
			throw new DocumentRepositoryException(e);
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * Makes sure every application known to the DEM manager has an auto-category. It loads the
	 * existing application categories keyed by application ID, then walks every provider's
	 * applications and inserts any category that is missing, named after the application and using
	 * the application's ID as its relative path. It returns the category of desiredApplication, or
	 * null when that argument is null or the application is not found.
	 */
	private DocumentCategory createApplicationDocumentCategory(IApplication desiredApplication) throws DataSetException {

        IDEMManager             demManager                = DIFIoCRegistry.getRegistry().getImplementation(IDEMManager.class);
        DocumentCategory        desiredDocumentCategory   = null;

        Map<String, DocumentCategory> existingDocumentCategoriesForApplications = new HashMap<String, DocumentCategory>();
        DIFLogger.getLogger().debug("DocumentRepository: Initializing application auto-categories...");
        Chronometer crono = new Chronometer();
        int initializedCategories = 0;
        
        // Keyed by autoMapEntityId, so each application ID maps to at most one category, and a
        // later duplicate replaces an earlier one in the map.
        for(DocumentCategory documentCategory : DocumentCategory.getDataSetInstance().query().equals("autoMapEntityType", Entity.APPLICATION.toString()).asList()) {
            existingDocumentCategoriesForApplications.put(documentCategory.getAutoMapEntityId(), documentCategory);
        }
       
        // Scan all applications in DEM to create any missing category
        for (IProvider provider : demManager.getProviders().values()) {
            
            for (IApplication application : provider.getApplications().values()) {

                DocumentCategory documentCategory = existingDocumentCategoriesForApplications.get(application.getID());

                if (documentCategory == null) {
                    // Not found, let's create it
                    documentCategory = new DocumentCategory();
                    documentCategory.setName("Auto category: Application [" + application.getID() + "] " + StringUtils.nvl(application.getBusinessNodeName(), application.getName()));
                    documentCategory.setAutoMapEntityType(Entity.APPLICATION.toString());
                    documentCategory.setAutoMapEntityId(application.getID());
                    documentCategory.setRelativePathInRepository(application.getID());
                    documentCategory.setIsEnabled(true);

                    documentCategory = DocumentCategory.getDataSetInstance().insert(documentCategory);
                    // Adding the new category to the map means an application ID seen again under
                    // another provider reuses it instead of being inserted twice.
                    existingDocumentCategoriesForApplications.put(application.getID(), documentCategory);
                    DIFLogger.getLogger().info("> New category auto-created for: " + application.getID());
				} else {
				    DIFLogger.getLogger().debug("> Category exists for: " + application.getID());
                }

                // Is this the category we are looking for?
                if (
                        desiredApplication != null
                     && application.getID().equals(desiredApplication.getID())
                ) {
                    desiredDocumentCategory = documentCategory;
                }
				
                // Counts every application scanned, whether its category was new or already
                // existed.
                initializedCategories++;
			}
		}

        DIFLogger.getLogger().info("DocumentRepository: Initialized " + initializedCategories + " auto-categories in " + crono.getTimePassedAsFormattedString());
		
		return desiredDocumentCategory;
	}

	/**
	 * Removes the document row completely. Outside database-only mode, the row is first read to
	 * find its file, which is deleted from every state directory, and a missing row raises an
	 * error. In database-only mode the delete goes straight to the data set. documentID must not
	 * be null.
	 */
	public synchronized void deleteDocument(Long documentID) throws DocumentRepositoryException {
		IDocumentsService documentsService = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);

		try {
			if(!DocumentRepositoryConfiguration.isDatabaseOnlyMode()) {
				Documents document = getDocumentFromDB(documentID);
				if (document == null)
					throw new DocumentRepositoryException("Document does not exist!");
				deleteFileFromFileSystem(document.getRelativePathToFile());
			}
			documentsService.getDocumentsDataSet().delete(documentID.toString());
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * Keeps the row but drops its content. The blob is cleared and the state set to DELETED, which
	 * is saved once; then the files are removed from every directory. A second save records the
	 * cleared path, deletion date and user. Any state is accepted. The result is a lazy re-read.
	 */
	public DocumentRepositoryEntry deleteFile(Long documentID, String userID) throws DocumentRepositoryException {
		
		try {
			Documents document = getDocumentFromDB(documentID);
			if (document == null)
				throw new DocumentRepositoryException("Document does not exist!");

			document = deleteFileFromDB(document, DocumentStates.DELETED.getDBRepresentation());
			// The path is read here, before the next line clears it, so the file on disk can still
			// be located.
			deleteFileFromFileSystem(document.getRelativePathToFile());
			document.setRelativePathToFile(null);
			document.setDeletionDate(new Timestamp(System.currentTimeMillis()));
			document.setDeletionUser(userID);
			document = Documents.getDataSetInstance().update(document);
			
			return getDocument(documentID);
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * Only ACTIVE documents can expire. In file-system-only mode the file moves to the expired
	 * directory. In mixed mode the blob is written out there. In database-only mode the content
	 * stays in the row. The state, date and user are saved afterwards, and a lazy entry is
	 * returned.
	 */
	public DocumentRepositoryEntry expireFile(Long documentID, String userID) throws DocumentRepositoryException {
		
		try {
			Documents document = getDocumentFromDB(documentID);
			if (document == null)
				throw new DocumentRepositoryException("Document does not exist!");
			if (!DocumentStates.ACTIVE.equals(document.getState()))
				throw new DocumentRepositoryException("Cannot expire a document in the " + DocumentStates.get(document).toString() + " state!");
			
			if (DocumentRepositoryConfiguration.isFileSystemOnlyMode())
				document = moveFileInDiskToExpire(document);
			else if (DocumentRepositoryConfiguration.isMixedMode()) {
				document = moveFileInDBToExpire(document);
			}
			
			document.setState(DocumentStates.EXPIRED.getDBRepresentation());
			document.setExpiredDate(new Timestamp(System.currentTimeMillis()));
			document.setExpiredUser(userID);
			document = Documents.getDataSetInstance().update(document);
			return convertToDocumentRepositoryEntry(document, true);
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		} catch (IOException e) {
			throw new DocumentRepositoryException(e);
		} catch (SQLException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * Finds the category for an application, service or stage. A stage yields its service, and a
	 * service its application, so one OR query can match a category on any level of that chain.
	 * Only the service and stage filters require isEnabled. A match that is disabled falls back to
	 * the configured default. With no match at all, the DEM scan creates the missing application
	 * categories and its result is used when found.
	 */
	public Long getCategoryIDForContext(Entity entityType, String entityID) throws DocumentRepositoryException {
		IDEMManager demManager = DIFIoCRegistry.getRegistry().getImplementation(IDEMManager.class);
		IEntity entity = demManager.getEntity(entityType, entityID);
		
		try {
			Query<DocumentCategory> query = DocumentCategory.getDataSetInstance().query();
			
			IStage stage = (entityType == Entity.STAGE ? (IStage) entity : null);
			IService service = (stage != null ? stage.getService() : (entityType == Entity.SERVICE ? (IService) entity : null));
			IApplication application = (service != null ? service.getApplication() : (entityType == Entity.APPLICATION ? (IApplication) entity : null));
			
			FilterSet<DocumentCategory> filterSet = query.filterSet(ConditionOperator.OR);
			// When the entity type is APPLICATION but no entity was found, the filter still uses
			// the given entityID.
			if (application != null || entityType == Entity.APPLICATION) {
				FilterSet<DocumentCategory> filterApplicationSet = filterSet.filterSet(ConditionOperator.AND);
				filterApplicationSet.equals("autoMapEntityType", Entity.APPLICATION.toString());
				filterApplicationSet.equals("autoMapEntityId", (application == null ? entityID : application.getID()));
			}
			if (service != null || entityType == Entity.SERVICE) {
				FilterSet<DocumentCategory> filterServiceSet = filterSet.filterSet(ConditionOperator.AND);
				filterServiceSet.equals("autoMapEntityType", Entity.SERVICE.toString());
				filterServiceSet.equals("autoMapEntityId", (service == null ? entityID : service.getID()));
				filterServiceSet.equals("isEnabled", "true");
			}
			if (stage != null || entityType == Entity.STAGE) {
				FilterSet<DocumentCategory> filterStageSet = filterSet.filterSet(ConditionOperator.AND);
				filterStageSet.equals("autoMapEntityType", Entity.STAGE.toString());
				filterStageSet.equals("autoMapEntityId", (stage == null ? entityID : stage.getID()));
				filterStageSet.equals("isEnabled", "true");
			}
			
			// Several levels can match at once. Sorting on autoMapEntityType in descending order
			// decides which single category is taken.
			DocumentCategory category = query.sortBy("autoMapEntityType", SortMode.DESCENDING).singleValue();
			
			// If application is null, the scan still runs, returns null, and the configured
			// default is used.
			if (category == null) {
				category = createApplicationDocumentCategory(application);
				
				if (category != null)
					return category.getId();
			} else if (category.isIsEnabled()) {
				return category.getId();
			}
			
			return DocumentRepositoryConfiguration.getInstance().getDefaultCategory();
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * Lazy form: the returned entry carries the blob handle or path, not the content.
	 */
	public synchronized DocumentRepositoryEntry getDocument(Long documentID) throws DocumentRepositoryException {
		return getDocument(documentID, true);		
	}

	/**
	 * Returns null for a null ID or an unknown document. A transaction is begun only when none is
	 * running, and only in that case committed or, on a DocumentRepositoryException, rolled back.
	 * An eager load therefore reads the blob while the transaction is open.
	 */
	public DocumentRepositoryEntry getDocument(Long documentID, boolean lazyLoadFile) throws DocumentRepositoryException {
		if (documentID == null)
			return null;
		IDocumentsService documentsService = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);
		org.hibernate.Session session = documentsService.getDocumentsDataSet().getSession();
		Boolean wasActive = session.getTransaction().isActive();
		
		try {
			
			if (!wasActive) {
				documentsService.getDocumentsDataSet().getSession().beginTransaction();
			}
			
			Documents document = documentsService.getDocumentsDataSet().get(documentID.toString());
				
			DocumentRepositoryEntry entry = null;
			if (document != null) {
				entry = convertToDocumentRepositoryEntry(document, lazyLoadFile);
			}
			
			if (!wasActive) {
				documentsService.getDocumentsDataSet().getSession().getTransaction().commit();
			}
			
			return entry;
		} catch (DocumentRepositoryException e) {
			if (!wasActive) {
				documentsService.getDocumentsDataSet().getSession().getTransaction().rollback();
			}
			throw e;
		}
	}

	/**
	 * Matches the stored file name exactly. Each result is converted eagerly, so every matching
	 * document's content is read into memory.
	 */
	public synchronized List<DocumentRepositoryEntry> getDocumentByOriginalFileName(String fileName) throws DocumentRepositoryException {
		IDocumentsService documentsService = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);

		try {
			Query<Documents> query = documentsService.getDocumentsDataSet().query();
			query.addFilter(new Filter("filename", FilterType.EQUALS, fileName));

			List<Documents> documents = query.asList();
			List<DocumentRepositoryEntry> result = new ArrayList<DocumentRepositoryEntry>();
			for (Documents document : documents) {
				result.add(convertToDocumentRepositoryEntry(document));
			}
			
			return result;
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * Matches the creator ID exactly and loads every matching document's content eagerly.
	 */
	public synchronized List<DocumentRepositoryEntry> getDocumentsByCreator(String creatorID) throws DocumentRepositoryException {
		IDocumentsService documentsService = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);

		try {
			Query<Documents> query = documentsService.getDocumentsDataSet().query();
			query.addFilter(new Filter("creator", FilterType.EQUALS, creatorID));

			List<Documents> documents = query.asList();
			List<DocumentRepositoryEntry> result = new ArrayList<DocumentRepositoryEntry>();
			for (Documents document : documents) {
				result.add(convertToDocumentRepositoryEntry(document));
			}
			
			return result;
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * The IDs are joined into one comma-separated string for the IN filter. Each document found is
	 * loaded eagerly with its content.
	 */
	public synchronized List<DocumentRepositoryEntry> getDocumentsByIds(List<Long> documentIds) throws DocumentRepositoryException {
		IDocumentsService documentsService = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);
		
		List<DocumentRepositoryEntry> documents = new ArrayList<DocumentRepositoryEntry>();
		try {
			Query<Documents> query = documentsService.getDocumentsDataSet().query();
			query.addFilter(new Filter("id", FilterType.IN, CollectionUtils.listToCommaSeparatedString(documentIds)));
			
			DocumentRepositoryEntry entry;
			for(Documents document : query.asList()) {
				entry = convertToDocumentRepositoryEntry(document);
				documents.add(entry);
			}
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		}
		return documents;
	}

	/**
	 * Matches the stored MIME type exactly and loads every matching document's content eagerly.
	 */
	public synchronized List<DocumentRepositoryEntry> getDocumentsByMimeType(String mimeType) throws DocumentRepositoryException {
		IDocumentsService documentsService = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);

		try {
			Query<Documents> query = documentsService.getDocumentsDataSet().query();
			query.addFilter(new Filter("mimeType", FilterType.EQUALS, mimeType));

			List<Documents> documents = query.asList();
			List<DocumentRepositoryEntry> result = new ArrayList<DocumentRepositoryEntry>();
			for (Documents document : documents) {
				result.add(convertToDocumentRepositoryEntry(document));
			}
			return result;
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * A value in kilobytes, as the size check in innerAddDocument compares it against bytes
	 * divided by 1024. Null means no limit.
	 */
	public Integer getMaxDocumentSize() throws ConfigurationException {
		return DocumentRepositoryConfiguration.getInstance().getMaxDocumentSize();
	}

	/**
	 * Runs the DEM scan only to create missing application categories, without asking for one.
	 * Failures are printed and do not stop startup.
	 */
	public void inicialize() {
		try {
			createApplicationDocumentCategory(null);
		} catch (DataSetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inner add implementation
	 * 
	 * @param documentEntry
	 * @param ignoreSizeLimit
	 * @return the added document entry
	 * @throws DocumentRepositoryException
	 */
	private synchronized DocumentRepositoryEntry innerAddDocument(DocumentRepositoryEntry documentEntry, Boolean ignoreSizeLimit) throws DocumentRepositoryException {

		try {

			// Check if we have a MAX_DOCUMENT_SIZE property
			if (!ignoreSizeLimit && getMaxDocumentSize() != null && (documentEntry.getBytes().length / 1024) > getMaxDocumentSize()) {
				throw new MaximumDocumentSizeException("The Document exceeds the maximum size of " + DocumentRepositoryConfiguration.getInstance().getMaxDocumentSize() + "Kb", DocumentRepositoryConfiguration.getInstance().getMaxDocumentSize());
			}

			// The row is built before the transaction starts. For a new entry this only reads the
			// category to fill in the dates.
			Documents document = convertToDocument(documentEntry, false);
			IDataSet<Documents> dataSet = Documents.getDataSetInstance();

			boolean wasActive = DocumentsFactory.openTransaction();
			Session session = DocumentsFactory.getSession();

			try {

				// A transaction is begun here only when none was running, and the commit or
				// rollback below likewise applies only in that case.
				if (!wasActive) {
					session.beginTransaction();
				}

				// Mixed mode, like database mode, always starts a new document with its content as
				// a blob. Content moves to disk only later, when the document expires or is
				// archived.
				if (isDatabaseMode() || DocumentRepositoryConfiguration.isMixedMode()) {
					document.setDocument(DocumentsFactory.getLobHelper().createBlob(documentEntry.getBytes()));
				}
				// The insert assigns the ID, which the file name below needs.
				document = dataSet.insert(document);

				// The file path contains the ID, so the file can only be written after the insert.
				// The row is then saved a second time, with the path set and no blob.
				if (!isDatabaseMode() && DocumentRepositoryConfiguration.isFileSystemOnlyMode()) {
					// Create the file in the application disk
					document.setRelativePathToFile(getRelativeFileNameForCategory(document.getId(), document.getFilename(), document.getDocumentCategoryId()));
					document.setDocument(null);
					addFileToFileSystem(document, documentEntry.getBytes(), document.getState());
					document = dataSet.update(document);
				}

				// Eager conversion reads the stored content back into the returned entry.
				documentEntry = convertToDocumentRepositoryEntry(document);

				// Triggers run inside the same transaction, after the content is stored. When this
				// method began the transaction, a trigger that throws rolls back the insert.
				for (IDocumentRepositoryDBImplTriggers trigger : DIFIoCRegistry.getRegistry().getImplementations(IDocumentRepositoryDBImplTriggers.class)) {
					trigger.onAdd(document);
				}

				if (!wasActive) {
					session.getTransaction().commit();
				}

				return documentEntry;

			} catch (Exception e) {

				if (!wasActive) {
					session.getTransaction().rollback();
				}

				// Every failure, including a trigger's, becomes a DocumentRepositoryException. Its
				// message carries the cause's text, but the cause is not attached.
				throw new DocumentRepositoryException("There was a problem inserting document on database " + e);

			}

		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * Reactivation is allowed only from EXPIRED or ARCHIVED, and moves the content back to where
	 * an active document keeps it. In file-system-only mode the file returns to the main
	 * directory. In mixed mode the file is read back into a blob and deleted. In database-only
	 * mode nothing moves. The state, date and user are then saved, and a lazy entry is returned.
	 */
	public DocumentRepositoryEntry reactivateFile(Long documentID, String userID) throws DocumentRepositoryException {
		
		try {
			Documents document = getDocumentFromDB(documentID);
			if (document == null)
				throw new DocumentRepositoryException("Document does not exist!");
			if (!DocumentStates.EXPIRED.equals(document.getState()) && !DocumentStates.ARCHIVED.equals(document.getState()))
				throw new DocumentRepositoryException("Cannot reactivate a document in the " + DocumentStates.get(document).toString() + " state!");
			
			if (DocumentStates.ARCHIVED.equals(document.getState())) {
				if (DocumentRepositoryConfiguration.isFileSystemOnlyMode())
					document = moveFileInDiskFromArchive(document);
				else if (DocumentRepositoryConfiguration.isMixedMode()) {
					document = moveFileInDBFromArchive(document);
				}
			} else if (DocumentStates.EXPIRED.equals(document.getState())) {
				if (DocumentRepositoryConfiguration.isFileSystemOnlyMode())
					document = moveFileInDiskFromExpire(document);
				else if (DocumentRepositoryConfiguration.isMixedMode()) {
					document = moveFileInDBFromExpire(document);
				}
			}
			
			document.setState(DocumentStates.ACTIVE.getDBRepresentation());
			document.setReactivationDate(new Timestamp(System.currentTimeMillis()));
			document.setReactivationUser(userID);
			document = Documents.getDataSetInstance().update(document);
			return convertToDocumentRepositoryEntry(document, true);
		} catch (DataSetException e) {
			throw new DocumentRepositoryException(e);
		} catch (IOException e) {
			throw new DocumentRepositoryException(e);
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
	}

	/**
	 * True once archiveOn has passed for an ACTIVE or EXPIRED document. These are the same states
	 * archiveFile accepts. The ID must exist.
	 */
	public boolean shouldArchive(Long id) throws DocumentRepositoryException {
		Documents document = Documents.getInstance(id);

		return (document.getArchiveOn() != null 
				&& document.getArchiveOn().before(new Date())
				&& !DocumentStates.ARCHIVED.equals(document.getState())
				&& !DocumentStates.DELETED.equals(document.getState()));
	}

	/**
	 * True once deleteOn has passed for a document in any state except DELETED.
	 */
	public boolean shouldDelete(Long id) throws DocumentRepositoryException {
		Documents document = Documents.getInstance(id);

		return (document.getDeleteOn() != null 
				&& document.getDeleteOn().before(new Date())
				&& !DocumentStates.DELETED.equals(document.getState()));
	}

	/**
	 * True once expireOn has passed and the document is still ACTIVE, the only state expireFile
	 * accepts.
	 */
	public boolean shouldExpire(Long id) throws DocumentRepositoryException {
		Documents document = Documents.getInstance(id);

		return (document.getExpireOn() != null 
				&& document.getExpireOn().before(new Date())
				&& DocumentStates.ACTIVE.equals(document.getState()));
	}

	/**
	 * Without forceUpdate, so only ACTIVE documents can be updated.
	 */
	public synchronized DocumentRepositoryEntry updateDocument(DocumentRepositoryEntry documentEntry) throws DocumentRepositoryException {
		return updateDocument(documentEntry, false);
	}
	
	/**
	 * Replaces a document's content and metadata. The transaction opens before convertToDocument,
	 * so the existing row is loaded inside it. Database and mixed modes store the new bytes as a
	 * blob and clear any path. File-system-only mode recomputes the path from the new file name
	 * and category, writes the file into the directory for the current state, and removes the old
	 * file when the path changed. The document is re-read lazily after the commit.
	 */
	public DocumentRepositoryEntry updateDocument(DocumentRepositoryEntry documentEntry, boolean forceUpdate) throws DocumentRepositoryException {
		
		boolean wasActive = DocumentsFactory.openTransaction();
		Session session = DocumentsFactory.getSession();
		
		try {
			Documents document = convertToDocument(documentEntry, forceUpdate);
			// The old path is captured before it is overwritten, so its file can be removed once
			// the new one is written.
			String previousFileRelativePath = document.getRelativePathToFile();
			if (isDatabaseMode() || DocumentRepositoryConfiguration.isMixedMode()) {
				document.setDocument(DocumentsFactory.getLobHelper().createBlob(documentEntry.getBytes()));
				document.setRelativePathToFile(null);
			} else {
				document.setRelativePathToFile(getRelativeFileNameForCategory(document.getId(), documentEntry.getFileName(), documentEntry.getCategoryID()));
				document.setDocument(null);
			}
			document.setFilename(documentEntry.getFileName());
			document.setDocumentCategoryProxyFromId(documentEntry.getCategoryID());
			document.setFileSize(new Long(documentEntry.getBytes().length));
			document.setMimeType(documentEntry.getMimeType());
			document.setIsViewable(documentEntry.isViewable());
			
			Documents.getDataSetInstance().update(document);
			
			if (!isDatabaseMode() && DocumentRepositoryConfiguration.isFileSystemOnlyMode()) {
				addFileToFileSystem(document, documentEntry.getBytes(), document.getState());
				// For example, renaming "docs/42_a.pdf" to "docs/42_b.pdf" writes the new file and
				// then deletes "docs/42_a.pdf" from the active, archive and expired directories.
				// An unchanged path keeps the file that was just overwritten.
				if (StringUtils.isNotBlank(document.getRelativePathToFile()) && !document.getRelativePathToFile().equals(previousFileRelativePath)) {
					deleteFileFromFileSystem(previousFileRelativePath);
				}
			}
			if (!wasActive) {
				session.getTransaction().commit();
			}
			
		} catch (ConfigurationException e) {
			if (!wasActive) {
				session.getTransaction().rollback();
			}
			throw new DocumentRepositoryException(e);
		} catch (DataSetException e) {
			if (!wasActive) {
				session.getTransaction().rollback();
			}
			throw new DocumentRepositoryException(e);
		} catch (DocumentRepositoryException e) {
			if (!wasActive) {
				session.getTransaction().rollback();
			}
			throw e;
		}
		
		// The re-read happens after this method's commit, so the returned entry reflects what was
		// saved, including the recomputed path.
		documentEntry = getDocument(documentEntry.getId());
		
		return documentEntry;
	}
}
