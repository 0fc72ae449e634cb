/*
 * Tests the registry's IDocumentRepositoryManager, a Lucene repository whose index lives in a
 * JUnit temporary folder set on LuceneConfiguration before the lookup. All tests share that index
 * and the static writer DocumentRepositoryLuceneImpl.writer. The failure test swaps the writer out
 * and puts it back in a finally block, so the other tests keep writing whatever the order. Values
 * with spaces in names, creators and file names check that finders match a value as a whole. Each
 * test uses its own file names, so a finder sees only that test's documents.
 */
package pt.bratevex.dif.documents;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pt.bratevex.dif.documents.repository.DocumentRepositoryLuceneImpl;
import pt.bratevex.dif.documents.repository.LuceneConfiguration;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.dif.utils.extensions.document.MaximumDocumentSizeException;

/**
 * The Lucene repository of the registry, in an index in a temporary folder: adding, reading,
 * updating, deleting and the finders, on values of several words.
 */
public class DocumentRepositoryLuceneImplTest {

	@TempDir
	static Path folder;

	private static IDocumentRepositoryManager repository;

	@BeforeAll
	public static void start() throws Exception {
		// Set first, so the configuration names the temporary folder by the time the registry
		// hands out the repository.
		LuceneConfiguration.getInstance().setIndexPath(folder.resolve("index").toString());
		repository = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
	}

	/**
	 * Returns the entry that addDocument gives back; tests read the assigned id from it.
	 */
	private static DocumentRepositoryEntry add(String name, String fileName, String creator, String mimeType,
			byte[] bytes) {
		DocumentRepositoryEntry entry = new DocumentRepositoryEntry();
		entry.setName(name);
		entry.setFileName(fileName);
		entry.setCreatorID(creator);
		entry.setMimeType(mimeType);
		entry.setBytes(bytes);
		return repository.addDocument(entry);
	}

	private static List<String> names(List<DocumentRepositoryEntry> entries) {
		List<String> names = new ArrayList<String>();
		for (DocumentRepositoryEntry entry : entries)
			names.add(entry.getName());
		// Sorted, so comparisons don't depend on the order in which the index returns hits.
		names.sort(null);
		return names;
	}

	@Test
	public void documentsAreKeptFoundUpdatedAndDeleted() {
		assertTrue(repository instanceof DocumentRepositoryLuceneImpl);
		Long report = add("Annual report", "annual report.pdf", "Ana Silva", "application/pdf", "%PDF-1.4".getBytes()).getId();
		Long notes = add("Meeting notes", "notes.txt", "Ana Silva", "text/plain", "notes".getBytes()).getId();
		add("Logo", "logo.png", "Bruno Costa", "image/png", new byte[] {1, 2, 3});

		// Reading back returns the stored metadata and the exact bytes.
		DocumentRepositoryEntry read = repository.getDocument(report);
		assertEquals("Annual report", read.getName());
		assertEquals("Ana Silva", read.getCreatorID());
		assertEquals("application/pdf", read.getMimeType());
		assertArrayEquals("%PDF-1.4".getBytes(), read.getBytes());

		assertEquals(List.of("Annual report"), names(repository.getDocumentsByMimeType("application/pdf")));
		assertEquals(List.of("Annual report", "Meeting notes"), names(repository.getDocumentsByCreator("Ana Silva")));
		assertEquals(List.of("Logo"), names(repository.getDocumentsByCreator("Bruno Costa")));
		assertEquals(List.of("Annual report"), names(repository.getDocumentByOriginalFileName("annual report.pdf")));

		// The update goes through the entry just read, so it carries the same id; a fresh read
		// confirms the new bytes.
		read.setName("Final report");
		read.setBytes("%PDF-1.5".getBytes());
		assertEquals("Final report", repository.updateDocument(read).getName());
		assertArrayEquals("%PDF-1.5".getBytes(), repository.getDocument(report).getBytes());

		repository.deleteDocument(notes);
		// A deleted id reads as null, not an exception, and drops out of the finders.
		assertNull(repository.getDocument(notes));
		assertEquals(List.of("Final report"), names(repository.getDocumentsByCreator("Ana Silva")));
	}

	@Test
	public void aDocumentLargerThanTheLimitIsRefusedAndNoLifeCycleIsKept() throws Exception {
		// One more than the limit, counted in kilobytes: with a limit of 1024 the array holds 1025
		// × 1024 bytes.
		byte[] large = new byte[(LuceneConfiguration.getInstance().getMaxDocumentSize() + 1) * 1024];
		assertThrows(MaximumDocumentSizeException.class, () -> add("Large", "large.bin", "Ana", "application/octet-stream", large));
		// A refused add leaves nothing under its file name.
		assertEquals(List.of(), repository.getDocumentByOriginalFileName("large.bin"));

		Long id = add("Small", "small.bin", "Ana", "application/octet-stream", new byte[] {1}).getId();
		// This repository keeps no expiry: shouldExpire is false and expireFile throws.
		assertFalse(repository.shouldExpire(id));
		assertThrows(DocumentRepositoryException.class, () -> repository.expireFile(id, "Ana"));
	}

	@Test
	public void anIndexThatCannotBeOpenedOrWrittenIsAFailure() throws Exception {
		Long id = add("Kept", "kept.txt", "Ana", "text/plain", new byte[] {1}).getId();
		// Kept so the finally block can restore the writer the other tests use.
		IndexWriter shared = DocumentRepositoryLuceneImpl.writer;
		Path notAFolder = Files.createFile(folder.resolve("not a folder"));
		File gone = folder.resolve("gone").toFile();
		try {
			// With no shared writer, the constructor opens the index itself at a path that is a
			// plain file, and fails.
			DocumentRepositoryLuceneImpl.writer = null;
			assertThrows(DocumentRepositoryException.class, () -> new DocumentRepositoryLuceneImpl(notAFolder.toString(), 1024));
			DocumentRepositoryLuceneImpl.writer = shared;
			// an instance made after the first one keeps its own folder for searching
			assertThrows(DocumentRepositoryException.class,
					() -> new DocumentRepositoryLuceneImpl(folder.resolve("missing").toString(), 1024).getDocument(id));

			// a writer whose folder is removed under it: the disk refuses every commit
			DocumentRepositoryLuceneImpl.writer = new IndexWriter(gone.toString(), new StandardAnalyzer(), true,
					IndexWriter.MaxFieldLength.LIMITED);
			// The files go first because File.delete does not remove a folder that still holds
			// files.
			for (File file : gone.listFiles())
				file.delete();
			gone.delete();
			assertThrows(DocumentRepositoryException.class, () -> add("Lost", "lost.txt", "Ana", "text/plain", new byte[] {2}));
			// Reading still succeeds with the broken writer; only the update and delete below
			// fail.
			DocumentRepositoryEntry kept = repository.getDocument(id);
			kept.setName("Changed");
			assertThrows(DocumentRepositoryException.class, () -> repository.updateDocument(kept));
			assertThrows(DocumentRepositoryException.class, () -> repository.deleteDocument(id));
		} finally {
			// Restored even when an assertion fails, since the writer is static and shared.
			DocumentRepositoryLuceneImpl.writer = shared;
		}
	}
}
