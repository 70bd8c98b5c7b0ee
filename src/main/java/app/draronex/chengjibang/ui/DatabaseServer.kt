/*
 * Runs an embedded HTTP server that serves the app's database file at /database to requests that
 * carry the per-instance access code. It answers 403 for a wrong or missing code and 404 for any
 * other path. An export closes the shared database, copies its file into the cache directory,
 * reads the copy into memory, deletes it, and returns the bytes as a download. It then installs a
 * runner that tracks later connections and chains to the previous runner, so stopping the server
 * closes both sets.
 */
package app.draronex.chengjibang.ui

import android.content.Context

import app.draronex.chengjibang.database.GradeDatabase

import fi.iki.elonen.NanoHTTPD

import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.security.SecureRandom

class DatabaseServer(
    private val context: Context,
    port: Int
) : NanoHTTPD(port) {

    // 每次启动随机生成的访问码，只有带上它（?code=）的请求才能取得数据库
    val accessCode: String = "%08x".format(SecureRandom().nextInt())

    override fun serve(session: IHTTPSession): Response {
        return when {
            // A missing code yields null, and isEqual returns false for null, so such requests get
            // 403; other paths fall past both /database branches.
            session.uri == "/database" && !MessageDigest.isEqual(
                session.parameters["code"]?.firstOrNull()?.toByteArray(), accessCode.toByteArray()
            ) -> newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "403 Forbidden")
            session.uri == "/database" -> serveDatabase()
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "404 Not Found")
        }
    }

    private fun serveDatabase(): Response {
        return try {
            GradeDatabase.closeDatabase()
            val tempFile = createTempCopy()

            val fileBytes = Files.readAllBytes(tempFile.toPath()).also { tempFile.delete() }  // 已读入内存，随即删除临时文件
            val response = newFixedLengthResponse(
                Response.Status.OK,
                "application/octet-stream",
                ByteArrayInputStream(fileBytes),
                fileBytes.size.toLong()
            ).apply {
                addHeader("Content-Disposition", "attachment; filename=grade_database.db")
            }

            // 记下此后的连接，停止服务时关闭（临时文件在读入后已删除）
            val previous = asyncRunner  // 它接手过的连接在停止服务时也要关闭
            setAsyncRunner(object : AsyncRunner {
                private val running = java.util.Collections.synchronizedList(mutableListOf<ClientHandler>())

                override fun closeAll() {
                    // Repeated exports build a chain of runners, each closing the connections its
                    // predecessor handled.
                    previous.closeAll()
                    running.toList().forEach { it.close() }
                }

                override fun closed(clientHandler: ClientHandler?) {
                    running.remove(clientHandler)
                }

                // Runs each handler on the calling thread and returns only after it finishes;
                // closed() removes the handler from the list.
                override fun exec(code: ClientHandler) {
                    running.add(code)
                    code.run()
                }
            })

            response
        } catch (e: Exception) {
            // Any failure while closing, copying or reading becomes a 500 whose body carries the
            // exception message, which may be null.
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                MIME_PLAINTEXT,
                "导出失败: ${e.message}"
            )
        }
    }

    private fun createTempCopy(): File {
        val dbFile = context.getDatabasePath("grade_database.db")
        // The millisecond timestamp gives each export its own name; REPLACE_EXISTING covers two
        // exports in the same millisecond.
        val tempFile = File(context.cacheDir, "export_${System.currentTimeMillis()}.db")

        Files.copy(dbFile.toPath(), tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING)

        return tempFile
    }
}
