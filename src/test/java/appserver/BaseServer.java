package appserver;

import java.io.File;
import java.io.IOException;
import java.net.BindException;

/** Starts the server stand-in on 8080 seeded for an area, waiting while another run on this machine holds the port. */
public final class BaseServer {

    private BaseServer() {
    }

    public static AppServer start() throws IOException, InterruptedException {
        return start("base");
    }

    public static AppServer start(String area) throws IOException, InterruptedException {
        // Retries every 200 ms while 8080 is bound elsewhere. Past attempt 300, about a minute,
        // the BindException is rethrown.
        for (int attempt = 0; ; attempt++) {
            AppServer server = new AppServer(new File("src/test/resources/server/" + area));
            try {
                server.start(8080);
                return server;
            } catch (BindException e) {
                if (attempt > 300) throw e;
                Thread.sleep(200);
            }
        }
    }
}
