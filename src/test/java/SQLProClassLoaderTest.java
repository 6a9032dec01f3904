/*
 * Checks that the SQLProClassLoader singleton loads classes from a directory added at run time,
 * rejects a missing path, becomes the thread context loader, and that main prints a test folder
 * path. The first test compiles a class into a temporary folder, registers that folder, then loads
 * the class.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import static org.junit.Assert.*;

public class SQLProClassLoaderTest{
    @Rule
    public TemporaryFolder folder=new TemporaryFolder();
    @Test
    public void loadsAddedClassAndRunsItsStaticInitializer()throws Exception{
        File source=folder.newFile("Added.java");
        Files.write(source.toPath(),"public class Added{static{System.setProperty(\"added.ran\",\"yes\");}}".getBytes());
        // A zero exit code means compilation succeeded, with the class file written beside its
        // source.
        assertEquals(0,ToolProvider.getSystemJavaCompiler().run(null,null,null,source.getPath()));
        SQLProClassLoader.addPath(folder.getRoot().getPath());
        Class added=SQLProClassLoader.SQLProLoadClass("Added");
        // The property only becomes "yes" if the static block ran, so loading must also initialize
        // the class.
        assertEquals("yes",System.getProperty("added.ran"));
        assertSame(SQLProClassLoader.getInstance(),added.getClassLoader());
    }
    @Test
    public void refusesMissingPath(){
        try{
            SQLProClassLoader.addPath("no/such/path");
            fail();
        }catch(Exception e){
            assertEquals("File does not exist",e.getMessage());
        }
    }
    @Test
    public void setsThreadContextClassLoader(){
        SQLProClassLoader.setThreadClassLoader();
        assertSame(SQLProClassLoader.getInstance(),Thread.currentThread().getContextClassLoader());
    }
    @Test
    public void mainPrintsTestFolder()throws Exception{
        File test=new File("test");
        // mkdir returns false when the folder already exists, so only a folder this test made is
        // deleted.
        boolean made=test.mkdir();
        PrintStream out=System.out;
        ByteArrayOutputStream printed=new ByteArrayOutputStream();
        // Output is captured here and restored in finally even if main throws.
        System.setOut(new PrintStream(printed));
        try{
            SQLProClassLoader.main(new String[0]);
        }finally{
            System.setOut(out);
            if(made){
                test.delete();
            }
        }
        assertTrue(printed.toString().contains(test.getAbsolutePath()+"/"));
    }
}
