package cylaTix;

import java.io.BufferedReader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads only the header line of a .jsm file (see CylaTix).
 */
public class CylaTixHeader {
	private String userName;

	/**
	 * @return 0, or -1 when the file can't be read or has no header
	 */
	public int readHeader(File file){
		try(BufferedReader br = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)){
			String line = br.readLine();
			if(line == null || !line.startsWith(CylaTix.HEADER)) return -1;
			userName = CylaTix.unescape(line.substring(CylaTix.HEADER.length()));
		}catch(Exception e){
			return -1;
		}
		return 0;
	}
	public String getUserName() {
		return userName;
	}
}
