/*
 * File helpers used by arena: one replaces a file's whole content with a string, the other creates
 * an empty file.
 */
package VelraTo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class data {
	public static void write(String datei, String text) throws IOException
    {
    	try{
    		File file = new File(datei);
   			// A FileWriter opened without the append flag truncates the file, so append here just
   			// writes the new text.
   			FileWriter writer = new FileWriter(file);
   			writer.append(text);
   			writer.close();
   		} catch (FileNotFoundException e) {
   			e.printStackTrace();
    	}
    }
    public static void create(String pfad) {
   		File f = new File(pfad);
   		try {
   			// Leaves an existing file untouched.
   			f.createNewFile();
   		} catch (IOException e ){
   			e.printStackTrace(); 
   		}
    }
}
