/*
 * Stores document entries, with their metadata and raw bytes, in a Lucene index on disk, and finds
 * them again by id, creator, file name or MIME type. All instances share one static IndexWriter
 * and one id counter, which the first constructor to run sets up. Every write commits at once,
 * because each search opens a fresh IndexSearcher on the index path and sees only committed data.
 * Adding takes the next free id by probing the index, turns the entry into a Lucene Document,
 * checks its size in kilobytes and writes it. Corruption found while opening the writer, deleting,
 * updating or searching starts a CheckIndex repair before the failure is raised as
 * DocumentRepositoryException.
 */
package pt.bratevex.dif.documents.repository;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CheckIndex;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocCollector;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;

import pt.bratevex.dif.utils.extensions.document.AbstractDocumentRepository;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry.Fields;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;
import pt.bratevex.dif.utils.extensions.document.MaximumDocumentSizeException;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.log.ILogWrapper;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * One of the AbstractDocumentRepository implementations, this one keeps the
 * documents in a Lucene index stored on the file system.
 */
public class DocumentRepositoryLuceneImpl extends AbstractDocumentRepository {

	private static final String INDEX_SUFFIX_DIR = "lucene_index";
	/**
	 * Shared by every instance and created only once, by initialize; the add, delete and update
	 * methods all write through it.
	 */
	public static IndexWriter writer;
	
	/**
	 * Last id handed out, shared by all instances; seeded from the index's document count when the
	 * writer is opened, then raised by getNextDocumentId.
	 */
	private static Long documentId;
	private final String			   	indexPath;
	/**
	 * Upper bound in kilobytes; null turns the size check off.
	 */
	private final Integer				maxDocumentSize;
	protected ILogWrapper				logger;
	/**
	 * The same analyzer is used for indexing and for parsing search queries, so query tokens are
	 * built the same way as indexed ones.
	 */
	StandardAnalyzer analizer=new StandardAnalyzer();
	
	File indexDirectory;
	
	public DocumentRepositoryLuceneImpl() throws ConfigurationException {
		// The maximum size comes from LuceneConfiguration, whose default is 1024.
		this(LuceneConfiguration.getInstance().getMaxDocumentSize());
	}

	public DocumentRepositoryLuceneImpl(Integer maxDocumentSize) throws ConfigurationException {
		// An empty configured path falls back to a folder under the user's home, e.g. a home of
		// /home/user gives /home/user/lucene_index.
		this(StringUtils.isEmpty(LuceneConfiguration.getInstance().getIndexPath())?System.getProperty("user.home") + "/"+INDEX_SUFFIX_DIR:LuceneConfiguration.getInstance().getIndexPath(),maxDocumentSize);
		
	}
	
	public DocumentRepositoryLuceneImpl(String indexPath,Integer maxDocumentSize){
		this.indexPath=indexPath; 
		this.logger = DIFLogger.getLogger();
		this.maxDocumentSize = maxDocumentSize;
		// initialize must run last, once indexPath and logger are set, because it opens the index
		// at indexPath.
		initialize();
	}
	
	
	/**
	 * Synchronized entry point that always applies the size limit.
	 */
	public synchronized DocumentRepositoryEntry addDocument(DocumentRepositoryEntry document) throws MaximumDocumentSizeException {
		return this.addDocument(document, false);
	}
	
	/** Adiciona um documento 
	 * @throws MaximumDocumentSizeException */
	public DocumentRepositoryEntry addDocument(DocumentRepositoryEntry document,Boolean ignoreSizeLimit) throws MaximumDocumentSizeException{
		
		// The id is taken before the size check, so an entry rejected for size still has its id
		// set, and the counter has already moved on.
		document.setId(getNextDocumentId());
		Document doc=buildDocument(document);
		
		if(!ignoreSizeLimit){
			// Integer division truncates to whole kilobytes: with a limit of 1024, 1,049,599 bytes
			// gives 1024 and passes, while 1,049,600 bytes gives 1025 and is rejected.
			if (this.maxDocumentSize != null && (document.getBytes().length/1024) > this.maxDocumentSize)
				throw new MaximumDocumentSizeException("The Document exceeds the maximum size of " + this.maxDocumentSize +"Kb",this.maxDocumentSize);
		}
		
		try {
			writer.addDocument(doc);
			// Committing at once makes the document visible to search, which opens a new
			// IndexSearcher on each call.
			writer.commit();
		} catch (CorruptIndexException e) {
			throw new DocumentRepositoryException(e);
		} catch (LockObtainFailedException e) {
			// On lock failure the index is checked and repaired, but this document is not added
			// again: the failure is raised.
			recoverFromCorrupt();
			throw new DocumentRepositoryException(e);
		} catch (IOException e) {
			throw new DocumentRepositoryException(e);
		}finally{
			// The entry's id is always the one put in the Lucene document, even when the write
			// failed.
			document.setId(new Long(doc.get(Fields.ID.toString())));
		}
		
		return document;
	}
	

	
	/**Cria o documento lucene*/
	private synchronized Document buildDocument(DocumentRepositoryEntry document){
		// Only creator, name and description are optional; id, file name, creation date and MIME
		// type are always added, so the entry needs them set.
		Document luceneDocument = new Document();
		
		luceneDocument.add(new Field(Fields.ID.toString(), 			document.getId().toString(),		Field.Store.YES, 	Field.Index.ANALYZED));
		if(document.getCreatorID() != null)
			luceneDocument.add(new Field(Fields.CREATOR.toString(),  	document.getCreatorID(),	  		Field.Store.YES, 	Field.Index.ANALYZED));
		if(document.getName() != null)
			luceneDocument.add(new Field(Fields.NAME.toString(),	 	document.getName(),					Field.Store.YES, 	Field.Index.ANALYZED));
		if(document.getDescription() != null)
			luceneDocument.add(new Field(Fields.DESCRIPTION.toString(),document.getDescription(),			Field.Store.YES, 	Field.Index.ANALYZED));
		luceneDocument.add(new Field(Fields.FILENAME.toString(),		document.getFileName(),			Field.Store.YES, 	Field.Index.ANALYZED));
		// The date is stored as text through DateUtils and read back with DateUtils.stringToDate
		// in search.
		luceneDocument.add(new Field(Fields.CREATION_DATE.toString(),  DateUtils.dateToString(document.getCreationDate()),		Field.Store.YES, 	Field.Index.ANALYZED));
		luceneDocument.add(new Field(Fields.MIMETYPE.toString(), 		document.getMimeType(),			Field.Store.YES, 	Field.Index.ANALYZED));
		// The bytes are stored but not indexed, so the content comes back with each hit but cannot
		// be searched.
		luceneDocument.add(new Field(Fields.BYTE_CONTENT.toString(), document.getBytes(), Field.Store.YES));
		
		return luceneDocument;
	}
	
	public synchronized void deleteDocument(Long id) {
		try {
			// The term is the id's decimal text, the same text that buildDocument puts in the ID
			// field.
			Term term = new Term(Fields.ID.toString(),id.toString());
			writer.deleteDocuments(term);
			writer.commit();
		} catch (CorruptIndexException e) {
			recoverFromCorrupt();
			throw new DocumentRepositoryException(e);
		} catch (IOException e) {
			throw new DocumentRepositoryException(e);
		}
		
		
	}
	
	public synchronized DocumentRepositoryEntry getDocument(Long id) {
		return getDocument(id, false);
	}
	
	/**
	 * lazyLoadFile is never read, so the bytes always come back with the entry. The id is matched
	 * as a phrase on the ID field and the first hit, if any, is returned; a null id returns null
	 * without searching.
	 */
	public DocumentRepositoryEntry getDocument(Long id,boolean lazyLoadFile) {
		if(id==null)
			return null;
		ArrayList<DocumentRepositoryEntry> docs=search(Fields.ID.toString(),id.toString());
		if(docs.size()!=0)
			return docs.get(0); 
		return null;
	}

	/**
	 * The file name is matched as an analyzed phrase, so letter case is ignored, and at most 1000
	 * entries come back.
	 */
	public List<DocumentRepositoryEntry> getDocumentByOriginalFileName(String originalFileName) {
		return search(Fields.FILENAME.toString(),originalFileName);
	}

	public List<DocumentRepositoryEntry> getDocumentsByCreator(String creatorUserID) {
		ArrayList<DocumentRepositoryEntry> documents=search(Fields.CREATOR.toString(), creatorUserID);
		
		return documents;
	}

	public List<DocumentRepositoryEntry> getDocumentsByMimeType(String mimeType) throws DocumentRepositoryException {
		
		ArrayList<DocumentRepositoryEntry> documents=search(Fields.MIMETYPE.toString(),mimeType); 
		
		return documents;
	}
	
	/**Gera um id unico para o documentos*/
	private synchronized Long getNextDocumentId(){
		do {
			documentId++;
		} while (getDocument(documentId) != null);
		
		// On every fiftieth id, e.g. 50 or 100, the index segments are merged; a failure there is
		// only logged, and the id is still returned.
		if(documentId%50 == 0){
			try {
				writer.optimize();
			} catch (CorruptIndexException e) {
				logger.debug("Error while trying to optimize the lucene index");
			}  catch (IOException e) {
				logger.debug("Error while trying to optimize the lucene index");
			}
		}
		
		return documentId;
	}
	
	/**Inicializa o id para o documento*/
	private synchronized void initializaDocumentId(Long value){
		documentId = value;
	}
	
	/**Inicializa a classe*/	
	private void initialize(){
		logger = DIFLogger.getLogger();
		// Only the first instance in the JVM opens the writer; later instances reuse the static
		// one and keep the existing id counter.
		if(writer == null){
			IndexWriter tempWriter = null;
			indexDirectory = new File(indexPath);
			// An existing directory is opened in append mode after any leftover lock is cleared; a
			// missing one gets a new, empty index.
			boolean indexCreated = indexDirectory.exists();
			try {
				if(indexCreated)unLockIndex();
				tempWriter = new IndexWriter(indexPath, this.analizer, !indexCreated,IndexWriter.MaxFieldLength.LIMITED);
				// Optimizing first merges away deleted documents, so maxDoc then equals the live
				// document count used to seed the id counter.
				tempWriter.optimize();
				initializaDocumentId(new Long(tempWriter.maxDoc()));
				// Assigned only on success; after any exception the writer stays null, and the
				// failure is raised, so that the next instance tries again.
				writer = tempWriter;
			} catch (CorruptIndexException e) {
				recoverFromCorrupt();
				throw new DocumentRepositoryException(e);
			} catch (LockObtainFailedException e) {
				throw new DocumentRepositoryException(e);
			} catch (IOException e) {
				throw new DocumentRepositoryException(e);
			}finally{
				// Closes the temporary writer only when it was not kept, so that a writer opened
				// before a failure does not go on holding the index lock.
				if(tempWriter != null && writer != tempWriter){
					try {
						tempWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				logger.debug("The writer was created");
			}
		}
	}



	/**Recupera o indexe de quando esteja corrompido*/
	private synchronized void recoverFromCorrupt(){
		logger.debug("The Index is corrupt, starting recover!");
		CheckIndex.Status status = null;
		try {
			// Opens its own Directory on indexPath, apart from the writer, and lets CheckIndex
			// drop the segments it finds broken, along with their documents; an IOException is
			// printed and then ignored, so callers go on to raise their own exception.
			Directory directory = FSDirectory.getDirectory(indexPath);
			CheckIndex checkIndex = new CheckIndex(directory);
			status = checkIndex.checkIndex();
		    checkIndex.fixIndex(status);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			logger.debug("The Index recovery was finished!");
			if(status!=null)logger.debug("Bad Segments:" + status.numBadSegments);
		}
	}
	
	/**Faz a pesquisa no indexe*/
	private ArrayList<DocumentRepositoryEntry> search(String field,String value){
		ArrayList<DocumentRepositoryEntry> documents = new ArrayList<DocumentRepositoryEntry>();
		
				// At most this many of the best-scoring hits are returned; further matches are cut
				// off without notice.
				int hitsPerPage = 1000;
				IndexSearcher searcher = null;
				try {
					// A new searcher on each call sees the last committed state of the index.
					searcher = new IndexSearcher(indexPath);
				    TopDocCollector collector = new TopDocCollector(hitsPerPage);
				    // O valor é escapado para não ser interpretado como sintaxe de pesquisa
				    String escapedValue = value == null ? null : QueryParser.escape(value);
				    // Builds field:"value", so that a value of several words is one phrase, with no
				    // default field. A null value becomes the literal text "null".
				    Query query = new QueryParser("",this.analizer).parse(field+":\""+escapedValue+"\"");
				    searcher.search(query, collector);
				    ScoreDoc[] hits = collector.topDocs().scoreDocs;
				    
				    for (int i = 0; i < hits.length; i++) {
				         int docId = hits[i].doc;
				         Document doc = searcher.doc(docId);
				         // An entry whose stored date cannot be parsed is printed and left out,
				         // while the other hits are still returned.
				         try {
							documents.add(new DocumentRepositoryEntry(new Long(doc.get(Fields.ID.toString())),
									doc.get(Fields.CREATOR.toString()),
									doc.get(Fields.NAME.toString()),
									doc.get(Fields.DESCRIPTION.toString()),
									doc.get(Fields.FILENAME.toString()),
									DateUtils.stringToDate(doc.get(Fields.CREATION_DATE.toString())),
									doc.get(Fields.MIMETYPE.toString()),
									doc.getBinaryValue(Fields.BYTE_CONTENT.toString())));
						} catch (ParseException e) {
							e.printStackTrace();
						}
				    }
				    // Setting the searcher to null after closing it stops the finally block from
				    // closing it again; when an exception is thrown, the finally block does the
				    // closing.
				    searcher.close();
				    searcher = null;
				} catch (CorruptIndexException e) {
					recoverFromCorrupt();
					throw new DocumentRepositoryException(e);
				} catch (org.apache.lucene.queryParser.ParseException e) {
					// A query that fails to parse is printed, and an empty list is returned.
					e.printStackTrace();
				} catch (IOException e) {
					throw new DocumentRepositoryException(e);
				} finally {
					if(searcher != null){
						try {
							searcher.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
		return documents;
	}
	
	/**Remove o bloqueio do indexe, caso exista*/
	private synchronized void unLockIndex(){
		try {
			// Forcibly removes the write lock. It runs only from initialize, before the shared
			// writer is opened on an existing index.
			if(IndexWriter.isLocked(indexPath)){
				logger.debug("Starting unlock Writer!");
				Directory directory = FSDirectory.getDirectory(indexPath);
				IndexWriter.unlock(directory);
				logger.debug("The writer was unlocked successfully!");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**Actualiza um documento dado o seu id*/
	public synchronized DocumentRepositoryEntry updateDocument(DocumentRepositoryEntry document) {
		// The entry must carry a non-null id. No size check is applied here, and an id that is not
		// in the index just adds the document.
		try {
			// Replaces every document holding this ID term with the rebuilt one.
			writer.updateDocument(new Term(Fields.ID.toString(),document.getId().toString()), buildDocument(document));
			writer.commit();
		} catch (CorruptIndexException e) {
			recoverFromCorrupt();
			throw new DocumentRepositoryException(e);
		} catch (LockObtainFailedException e) {
			throw new DocumentRepositoryException(e);
		} catch (IOException e) {
			throw new DocumentRepositoryException(e);
		}
		return document;
	}

}
