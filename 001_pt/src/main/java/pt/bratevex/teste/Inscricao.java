package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for inscricao complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="inscricao">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:bratevex:alratro}abstractDataContract">
 *       &lt;sequence>
 *         &lt;element name="aluno" type="{urn:bratevex:alratro}aluno" minOccurs="0"/>
 *         &lt;element name="anoCurricular" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="anoLetivo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="codigoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoCurso" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="codigoCursoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoDisciplina" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="codigoPlano" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="codigoRamo" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="dataFimInscricao" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="dataInscricao" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="disciplina" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="duracao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="estado" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="notaFinal" type="{http://www.w3.org/2001/XMLSchema}float"/>
 *         &lt;element name="numeroInscricoes" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="tipoDisciplina" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaEstagio" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaLaboratorio" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaOrientacaoTutorial" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaPratica" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaSeminario" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaTeorica" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaTeoricoPratica" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaTrabalhoCampo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="turmaOutra" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inscricao", propOrder = {
    "aluno",
    "anoCurricular",
    "anoLetivo",
    "codigoAluno",
    "codigoCurso",
    "codigoCursoAluno",
    "codigoDisciplina",
    "codigoPlano",
    "codigoRamo",
    "dataFimInscricao",
    "dataInscricao",
    "disciplina",
    "duracao",
    "estado",
    "notaFinal",
    "numeroInscricoes",
    "tipoDisciplina",
    "turmaEstagio",
    "turmaLaboratorio",
    "turmaOrientacaoTutorial",
    "turmaPratica",
    "turmaSeminario",
    "turmaTeorica",
    "turmaTeoricoPratica",
    "turmaTrabalhoCampo",
    "turmaOutra"
})
public class Inscricao
    extends AbstractDataContract
{

    // This class extends AbstractDataContract, so the base type's elements come first in the XML
    // and these follow. Field names are element names, and propOrder sets their order.
    protected Aluno aluno;
    protected String anoCurricular;
    protected String anoLetivo;
    // codigoAluno and codigoCursoAluno are Long and may be null. codigoCurso and codigoDisciplina
    // below are primitive long, because their elements are required.
    protected Long codigoAluno;
    // The fields declared as primitives (codigoCurso, codigoDisciplina, codigoPlano, codigoRamo,
    // notaFinal, numeroInscricoes) are always written. One never set goes out as 0. When one is
    // missing on input it stays 0, so an absent value and a real zero cannot be told apart.
    protected long codigoCurso;
    protected Long codigoCursoAluno;
    protected long codigoDisciplina;
    // codigoPlano and codigoRamo are int here but Long in ExecutaInscricaoDisciplina. Copying from
    // there into here needs a range check.
    protected int codigoPlano;
    protected int codigoRamo;
    // With @XmlSchemaType the field is written in xs:dateTime form. Null leaves the element out.
    // Timezone and fractional seconds hold only what was sent or set.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataFimInscricao;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataInscricao;
    protected String disciplina;
    protected String duracao;
    protected String estado;
    // notaFinal is a float here, whereas Nota.notaFinal is a String. Moving a grade between the
    // two needs parsing or formatting.
    protected float notaFinal;
    protected int numeroInscricoes;
    protected String tipoDisciplina;
    protected String turmaEstagio;
    protected String turmaLaboratorio;
    protected String turmaOrientacaoTutorial;
    // turmaOutra is declared before turmaPratica, but propOrder places it last. The XML follows
    // propOrder, not this declaration order.
    protected String turmaOutra;
    protected String turmaPratica;
    protected String turmaSeminario;
    protected String turmaTeorica;
    protected String turmaTeoricoPratica;
    protected String turmaTrabalhoCampo;

    /**
     * Gets the value of the aluno property.
     * 
     * @return
     *     possible object is
     *     {@link Aluno }
     *     
     */
    public Aluno getAluno() {
        // This returns the nested Aluno as stored, or null when the element was absent.
        return aluno;
    }

    /**
     * Sets the value of the aluno property.
     * 
     * @param value
     *     allowed object is
     *     {@link Aluno }
     *     
     */
    public void setAluno(Aluno value) {
        this.aluno = value;
    }

    /**
     * Gets the value of the anoCurricular property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnoCurricular() {
        return anoCurricular;
    }

    /**
     * Sets the value of the anoCurricular property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnoCurricular(String value) {
        this.anoCurricular = value;
    }

    /**
     * Gets the value of the anoLetivo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnoLetivo() {
        return anoLetivo;
    }

    /**
     * Sets the value of the anoLetivo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnoLetivo(String value) {
        this.anoLetivo = value;
    }

    /**
     * Gets the value of the codigoAluno property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoAluno() {
        // This returns null when absent. Unboxing needs a check first.
        return codigoAluno;
    }

    /**
     * Sets the value of the codigoAluno property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoAluno(Long value) {
        this.codigoAluno = value;
    }

    /**
     * Gets the value of the codigoCurso property.
     * 
     */
    public long getCodigoCurso() {
        // This returns 0 when the element was missing or never set.
        return codigoCurso;
    }

    /**
     * Sets the value of the codigoCurso property.
     * 
     */
    public void setCodigoCurso(long value) {
        // Even 0 is written, because primitive fields are never omitted.
        this.codigoCurso = value;
    }

    /**
     * Gets the value of the codigoCursoAluno property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoCursoAluno() {
        return codigoCursoAluno;
    }

    /**
     * Sets the value of the codigoCursoAluno property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoCursoAluno(Long value) {
        this.codigoCursoAluno = value;
    }

    /**
     * Gets the value of the codigoDisciplina property.
     * 
     */
    public long getCodigoDisciplina() {
        return codigoDisciplina;
    }

    /**
     * Sets the value of the codigoDisciplina property.
     * 
     */
    public void setCodigoDisciplina(long value) {
        this.codigoDisciplina = value;
    }

    /**
     * Gets the value of the codigoPlano property.
     * 
     */
    public int getCodigoPlano() {
        // This is an int, so it returns 0 when unset, just like codigoRamo.
        return codigoPlano;
    }

    /**
     * Sets the value of the codigoPlano property.
     * 
     */
    public void setCodigoPlano(int value) {
        this.codigoPlano = value;
    }

    /**
     * Gets the value of the codigoRamo property.
     * 
     */
    public int getCodigoRamo() {
        return codigoRamo;
    }

    /**
     * Sets the value of the codigoRamo property.
     * 
     */
    public void setCodigoRamo(int value) {
        this.codigoRamo = value;
    }

    /**
     * Gets the value of the dataFimInscricao property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDataFimInscricao() {
        // This returns the same mutable XMLGregorianCalendar instance held in the field. Changing
        // it changes this object.
        return dataFimInscricao;
    }

    /**
     * Sets the value of the dataFimInscricao property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDataFimInscricao(XMLGregorianCalendar value) {
        // The reference is stored as it is with no copy, so later changes by the caller show up
        // here.
        this.dataFimInscricao = value;
    }

    /**
     * Gets the value of the dataInscricao property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDataInscricao() {
        // This returns the stored instance, or null when the element was absent.
        return dataInscricao;
    }

    /**
     * Sets the value of the dataInscricao property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDataInscricao(XMLGregorianCalendar value) {
        this.dataInscricao = value;
    }

    /**
     * Gets the value of the disciplina property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisciplina() {
        return disciplina;
    }

    /**
     * Sets the value of the disciplina property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisciplina(String value) {
        this.disciplina = value;
    }

    /**
     * Gets the value of the duracao property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDuracao() {
        return duracao;
    }

    /**
     * Sets the value of the duracao property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDuracao(String value) {
        this.duracao = value;
    }

    /**
     * Gets the value of the estado property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEstado() {
        return estado;
    }

    /**
     * Sets the value of the estado property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEstado(String value) {
        this.estado = value;
    }

    /**
     * Gets the value of the notaFinal property.
     * 
     */
    public float getNotaFinal() {
        // This returns 0.0 when no grade was sent. Being a float, it can lose precision on decimal
        // grades.
        return notaFinal;
    }

    /**
     * Sets the value of the notaFinal property.
     * 
     */
    public void setNotaFinal(float value) {
        this.notaFinal = value;
    }

    /**
     * Gets the value of the numeroInscricoes property.
     * 
     */
    public int getNumeroInscricoes() {
        // This returns 0 when absent, which looks the same as a count of zero.
        return numeroInscricoes;
    }

    /**
     * Sets the value of the numeroInscricoes property.
     * 
     */
    public void setNumeroInscricoes(int value) {
        // This stores any int, including negatives, with no check.
        this.numeroInscricoes = value;
    }

    /**
     * Gets the value of the tipoDisciplina property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoDisciplina() {
        return tipoDisciplina;
    }

    /**
     * Sets the value of the tipoDisciplina property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoDisciplina(String value) {
        this.tipoDisciplina = value;
    }

    /**
     * Gets the value of the turmaEstagio property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaEstagio() {
        return turmaEstagio;
    }

    /**
     * Sets the value of the turmaEstagio property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaEstagio(String value) {
        this.turmaEstagio = value;
    }

    /**
     * Gets the value of the turmaLaboratorio property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaLaboratorio() {
        return turmaLaboratorio;
    }

    /**
     * Sets the value of the turmaLaboratorio property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaLaboratorio(String value) {
        this.turmaLaboratorio = value;
    }

    /**
     * Gets the value of the turmaOrientacaoTutorial property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaOrientacaoTutorial() {
        return turmaOrientacaoTutorial;
    }

    /**
     * Sets the value of the turmaOrientacaoTutorial property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaOrientacaoTutorial(String value) {
        this.turmaOrientacaoTutorial = value;
    }

    /**
     * Gets the value of the turmaOutra property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaOutra() {
        // The element is written last, after turmaTrabalhoCampo, whatever the accessor order.
        return turmaOutra;
    }

    /**
     * Sets the value of the turmaOutra property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaOutra(String value) {
        this.turmaOutra = value;
    }

    /**
     * Gets the value of the turmaPratica property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaPratica() {
        // This returns null when the element was absent. The other turma getters do the same.
        return turmaPratica;
    }

    /**
     * Sets the value of the turmaPratica property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaPratica(String value) {
        this.turmaPratica = value;
    }

    /**
     * Gets the value of the turmaSeminario property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaSeminario() {
        return turmaSeminario;
    }

    /**
     * Sets the value of the turmaSeminario property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaSeminario(String value) {
        this.turmaSeminario = value;
    }

    /**
     * Gets the value of the turmaTeorica property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaTeorica() {
        return turmaTeorica;
    }

    /**
     * Sets the value of the turmaTeorica property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaTeorica(String value) {
        this.turmaTeorica = value;
    }

    /**
     * Gets the value of the turmaTeoricoPratica property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaTeoricoPratica() {
        return turmaTeoricoPratica;
    }

    /**
     * Sets the value of the turmaTeoricoPratica property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaTeoricoPratica(String value) {
        this.turmaTeoricoPratica = value;
    }

    /**
     * Gets the value of the turmaTrabalhoCampo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurmaTrabalhoCampo() {
        return turmaTrabalhoCampo;
    }

    /**
     * Sets the value of the turmaTrabalhoCampo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurmaTrabalhoCampo(String value) {
        this.turmaTrabalhoCampo = value;
    }

}
