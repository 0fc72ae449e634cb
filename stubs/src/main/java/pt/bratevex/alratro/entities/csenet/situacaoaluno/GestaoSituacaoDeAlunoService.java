package pt.bratevex.alratro.entities.csenet.situacaoaluno;

/**
 * Stands in for the academic-management system's service of the stages of a student's situation,
 * which is not part of this program; the program only names it (by its class's simple name), for
 * access rights and links.
 */
public class GestaoSituacaoDeAlunoService {
}
