/*
 * Starts a server on the port from the first argument, or 8080, with a GET route that greets the
 * name captured from the path and a POST route that returns the request body as JSON. It then
 * prints the port it listens on.
 */
import net.mitero.embedhttp.HttpServer;
import net.mitero.embedhttp.Router;
import net.mitero.embedhttp.api.ContentType;
import net.mitero.embedhttp.api.HttpResponse;

/**
 * Serves GET /hello/NAME and POST /echo on the port given (8080 when none) until Ctrl+C.
 */
public class HelloApi {
    public static void main(final String[] args) throws InterruptedException {
        // A first argument that is not a number makes Integer.parseInt throw NumberFormatException
        // before any server is made.
        final HttpServer server = HttpServer.newInstance(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(Router.newRouter()
                .get("/hello/(?<name>[^/]+)", request -> HttpResponse.ok()
                        .setBody(ContentType.TEXT_PLAIN, "Hello, " + request.getPathParameter("name")))
                .post("/echo", request -> HttpResponse.ok()
                        .setBody(ContentType.APPLICATION_JSON, request.getBody())));
        System.out.println("Listening on port " + server.getInstancePort());
    }
}
