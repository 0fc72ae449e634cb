package pt.bratevex.dif.presentation.views.jsp.objects.contributions;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;

/**
 * The contributions of a page's tags: each written once, those of an ID only the first time the ID
 * is added.
 */
public class DocumentContributions {

	private final List<IDocumentContribution> pending = new ArrayList<IDocumentContribution>();

	private final Set<String> ids = new HashSet<String>();

	public void addContributions(List<IDocumentContribution> contributions) {
		for (IDocumentContribution contribution : contributions)
			if (contribution.getId() == null || this.ids.add(contribution.getId()))
				this.pending.add(contribution);
	}

	/**
	 * Writes the contributions not yet written: those of the head first, then those run once the page
	 * has loaded, each in the order added.
	 */
	public void write(Writer out) throws IOException {
		for (ScriptletScope scope : ScriptletScope.values())
			for (IDocumentContribution contribution : this.pending)
				if (contribution.getScope() == scope)
					out.write(contribution.getHTML());
		this.pending.clear();
	}
}
