package pt.bratevex.netqa.entities.frontoffice;

/**
 * The page of a course, that the courses' list links to ("page?stage=CursoStage&codeCurso=");
 * only its name is used here.
 */
public class CursoStage {
}
