package tasks;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;

import controller.exceptions.TaskException;

/**
 * Stands in for the host of the older task framework, its part that runs a task and no more: one
 * user's session kept between runs, and for each run a request of the given parameters, the task's
 * init, validator and run (or one of its event methods), and the answer with the redirection the
 * task asked for.
 * <p>
 * As a program it reads the runs from a file (the argument) or the standard input, one a line, and
 * prints each answer:
 *
 * <pre>
 * user cd_funcionario=1                        the user's details from now on ("user" alone: anonymous)
 * tasks.cshnet.NovoPedidoRequisicaoSalaStep2 cdInstituic=1 dtOcupacao=06-05-2024 note="two words"
 * tasks.cshnet.NovoPedidoRequisicaoSalaStep1#horaInicioSeleccionada cdInstituic=1 ...
 * </pre>
 */
public class TaskRunner {

	private static final Pattern PARAMETER = Pattern.compile("([^\\s=]+)=(\"([^\"]*)\"|(\\S*))");

	private final DIFSession session = new DIFSession();

	private DIFUser user;

	/**
	 * @param userDetails the user's details, or null for an anonymous user
	 */
	public TaskRunner(Map<String, String> userDetails) {
		setUser(userDetails);
	}

	/**
	 * Runs the next tasks for this user, in the same session.
	 *
	 * @param userDetails the user's details, or null for an anonymous user
	 */
	public void setUser(Map<String, String> userDetails) {
		this.user = new DIFUser(userDetails);
	}

	public DIFSession getSession() {
		return this.session;
	}

	/**
	 * Runs the task: init, validator, then run, each only when the one before went through.
	 *
	 * @return the context of the run: its answer and the request with its redirection
	 * @throws TaskException the task's error, from its validator or its run
	 */
	public DIFContext run(String taskClass, Map<String, String> parameters) {
		DIFBusinessLogic task = newTask(taskClass);
		DIFContext context = newContext(task, parameters);
		if (task.init()) {
			task.validator();
			task.run();
		}
		return context;
	}

	/**
	 * Runs the task's public event method of the name, which takes the HTTP request (none here) and
	 * the answer's document.
	 *
	 * @return the context of the run, whose document holds the answer
	 * @throws TaskException the event's error
	 */
	public DIFContext runEvent(String taskClass, String event, Map<String, String> parameters) {
		DIFBusinessLogic task = newTask(taskClass);
		DIFContext context = newContext(task, parameters);
		for (Method method : task.getClass().getMethods())
			if (method.getName().equals(event) && method.getParameterCount() == 2
					&& method.getParameterTypes()[1] == Document.class) {
				try {
					method.invoke(task, null, context.getXMLDocument());
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException)
						throw (RuntimeException) e.getCause();
					throw new TaskException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new TaskException(e);
				}
				return context;
			}
		throw new TaskException("No event " + event + " in " + taskClass);
	}

	private DIFBusinessLogic newTask(String taskClass) {
		try {
			return (DIFBusinessLogic) Class.forName(taskClass).getConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new TaskException("No task " + taskClass, e);
		}
	}

	private DIFContext newContext(DIFBusinessLogic task, Map<String, String> parameters) {
		DIFContext context = new DIFContext(new DIFRequest(parameters), this.session, this.user,
				task.getClass().getSimpleName());
		task.setContext(context);
		return context;
	}

	/**
	 * Runs the lines of the file of the argument, or of the standard input, and prints each answer.
	 */
	public static void main(String[] args) throws IOException {
		TaskRunner runner = new TaskRunner(null);
		try (InputStream in = args.length > 0 ? new FileInputStream(args[0]) : System.in;
				BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line = lines.readLine(); line != null; line = lines.readLine()) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] words = line.split("\\s+", 2);
				Map<String, String> parameters = new LinkedHashMap<String, String>();
				Matcher matcher = PARAMETER.matcher(words.length > 1 ? words[1] : "");
				while (matcher.find())
					parameters.put(matcher.group(1), matcher.group(3) != null ? matcher.group(3) : matcher.group(4));
				System.out.println("== " + line);
				if (words[0].equals("user")) {
					runner.setUser(parameters.isEmpty() ? null : parameters);
					continue;
				}
				try {
					int event = words[0].indexOf('#');
					DIFContext context = event < 0 ? runner.run(words[0], parameters)
							: runner.runEvent(words[0].substring(0, event), words[0].substring(event + 1), parameters);
					System.out.print(context.getAnswerXML());
					if (context.getDIFRequest().getRedirection() != null)
						System.out.println("redirection: " + context.getDIFRequest().getRedirection());
				} catch (RuntimeException e) {
					System.out.println(e.getClass().getSimpleName() + ": " + e.getMessage());
				}
			}
		}
	}
}
