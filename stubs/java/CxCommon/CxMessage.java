// Stand-in for the servers' runtime library message catalogue: numbered texts from a classpath resource.
package CxCommon;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

public class CxMessage {
    private final Properties texts = new Properties();

    public CxMessage(String resource) throws IOException {
        InputStream in = CxMessage.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IOException("message catalogue not found: " + resource);
        texts.load(in);
        in.close();
    }

    /** "[number] text" with the parameters put in; the severity is not shown. */
    public String generateMsg(int number, int severity, String... params) {
        return "[" + number + "] " + MessageFormat.format(texts.getProperty(String.valueOf(number), "{0}"), (Object[]) params);
    }
}
