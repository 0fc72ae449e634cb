/*
 * Checks the identification-document type home against the sample data: the list holds only the
 * public types, while a lookup by code also finds the internal one.
 */
package model.alratro.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The identification-document types of the academic-management stand-in's sample: three public, one
 * internal.
 */
class TiposIdOracleHomeTest {

	@Test
	void theListHoldsThePublicTypesAndAnyTypeIsFoundByItsCode() throws Exception {
		ArrayList<TiposIdData> publicos = TiposIdOracleHome.getHome().findAllTiposIdentificacao();
		assertEquals(3, publicos.size());
		TiposIdData interno = TiposIdOracleHome.getHome().findTiposIdById(Integer.valueOf(9));
		assertEquals("Documento interno", interno.getDsTipoId());
		assertEquals("INT", interno.getDsAbrevId());
		// Code 5 has no type in the sample, so the lookup gives null rather than throwing.
		assertNull(TiposIdOracleHome.getHome().findTiposIdById(Integer.valueOf(5)));
	}
}
