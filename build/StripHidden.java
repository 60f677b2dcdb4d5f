/*
 * Reads each class/Name#descriptor argument into a map from class entry to the methods to drop.
 * For every listed class it copies the bytes from the jar through an ASM visitor that leaves those
 * methods out, and writes the result under OUT_DIR at the same relative path. Only listed classes
 * are written.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Build step (build/resources.sh): copies classes out of the android-all jar without the named
 * methods, for compiling only. android-all holds the platform's hidden methods (such as
 * Context.getUserId()), which the public SDK that the app was written against does not show.
 * Usage: java -cp asm.jar StripHidden.java ANDROID_ALL_JAR OUT_DIR class/Name#methodDescriptor...
 */
public class StripHidden {
    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[1]);
        Map<String, Set<String>> drop = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            // Each argument must hold a #: "a/b/C#run()V" files "run()V" under "a/b/C"; without
            // one, parts[1] throws and the run stops.
            String[] parts = args[i].split("#");
            drop.computeIfAbsent(parts[0], k -> new HashSet<>()).add(parts[1]);
        }
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String cls : drop.keySet()) {
                // The key is the slash-separated name, so it doubles as the jar entry path; a
                // class missing from the jar ends the run with an exception.
                ClassReader reader = new ClassReader(jar.getInputStream(jar.getEntry(cls + ".class")));
                // Flags 0 compute no frames or stack sizes, and none are needed: only whole
                // methods are removed, so the copied ones keep their values.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                        // Returning null skips the method so it is never written; the match is on
                        // name plus descriptor, so other overloads stay.
                        return drop.get(cls).contains(name + desc) ? null : super.visitMethod(access, name, desc, sig, exceptions);
                    }
                }, 0);
                Path file = out.resolve(cls + ".class");
                // The package directories may not exist yet under OUT_DIR.
                Files.createDirectories(file.getParent());
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
