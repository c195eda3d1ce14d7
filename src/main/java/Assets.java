import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Assets {

	/* Reads the whole resource "/<id>.mid" of the suite; null when it can't be read */
	public static byte [] loadResource (int id) {
		try {
			InputStream in = Assets.class.getResourceAsStream ("/" + id + ".mid");
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream ();
			byte [] buffer = new byte [256];
			int n;
			while ((n = in.read (buffer)) != -1) {
				out.write (buffer, 0, n);
			}
			in.close ();
			return out.toByteArray ();
		} catch (IOException e) {
			return null;
		}
	}

}
